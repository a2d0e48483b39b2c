package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.util.Array;

/**
 * Assigns and releases terminal addresses for physical IO points when one point replaces another
 * or its type changes.
 */
public class BTerminalAssignmentHandler extends BComponent implements BITerminalAssignmentHandler
{
  private byte[] terminalBytes;
  TerminalArrayIndexMap addressMapper;
  IIOInfoInterface ioInfo;
  BIMacro macro;
  ISpyderDevice spyderDevice;
  private int aoTypeId;
  static Class pointClass;


/**
 * Decides whether an input point that replaces another needs new terminals. resetAddress false
 * means the old address stands: same sensor name for modulating inputs, same input type for binary
 * inputs. Every other case, including an exception while reassigning a modulating input, releases
 * the old addresses and assigns as on copy-paste.
 */
private final IODetails assignInputTerminal(BIPhysicalPointInterface oldPoint, BIPhysicalPointInterface newPoint, BIOTypesEnum ioType)
  {
    boolean deviceFound = false;
    if(BUtilityClass.deviceExists(macro))
      deviceFound = true;

    if(oldPoint != null && oldPoint instanceof BModulatingInput  && newPoint instanceof BModulatingInput )
    {
      try
      {
        String oldSensorName = ((BModulatingInput) oldPoint).getSensorName();
        String newSensorName = ((BModulatingInput) newPoint).getSensorName();
        IODetails details = new IODetails();

        // A null sensor name throws here, and the catch below sends the point to the generic path.
        if (oldSensorName.compareToIgnoreCase(newSensorName) != 0)
        {
          String [] spraySensorNames = ioInfo.getSupportedIONames(oldPoint.getType().getTypeName(), 1);

          boolean is_spray_ai_sensor = false;

          for (int i = 0; i< spraySensorNames.length; i++)
          {
            if (spraySensorNames[i].equalsIgnoreCase(newSensorName))
            {
              is_spray_ai_sensor = true;
              break;
            }
          }

          IOAddressDetails addr = BUtilityClass.getIOAddressDetails( new int[]{-1,-1} );

          // The terminal is deleted under the new point's parent name, and the new point's address
          // is reset to {-1,-1} before new pins are looked up.
          this.macro.getSpyder().getTerminalDetails().deleteIOTerminal(((BComponent) newPoint).getParent().getName());
          newPoint.setAddressToProperty(ioInfo.getAddressLabel(addr), addr);

          // The Array holds the type enum, the int[] addresses and the classification at indexes
          // 0, 1 and 2.
          Array temparray = findPinAddresses(oldPoint, ioType, newSensorName, deviceFound,is_spray_ai_sensor);
          int[] array = (int[]) temparray.get(1);

          IOAddressDetails address = addressMapper.getIOAddressDetail(array);

          details.setObjTypesEnum((BIOTypesEnum) temparray.get(0));
          details.setAddresses(address);
          details.setObjIOClassfication((BIOClassficationEnum) temparray.get(2));
          details.setResetAddress(true);
          return details;
        }
        else
        {
          details.setResetAddress(false);
          return details;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // fall through and assign an address for the point
      }
    }
    else if(oldPoint != null && oldPoint instanceof BBinaryInput && newPoint instanceof BBinaryInput)
    {
      IODetails details = new IODetails();

      // The input type is parsed from the property's text. A non-numeric value throws
      // NumberFormatException out of this method, since this branch has no catch.
      int oldInputType = Integer.parseInt(((BBinaryInput)oldPoint).get(lookupStrings[6]).toString());
      int newInputType = Integer.parseInt(((BBinaryInput)newPoint).get(lookupStrings[6]).toString());

      if(oldInputType == newInputType)
      {
        details.setResetAddress(false);
        return details;
      }
      else
      {
        BIOClassficationEnum classification = ((BIOComponent)oldPoint).getIoClassification();
        boolean isSupported=false;

        // The new input type counts as supported when its enum text matches, ignoring case, one of
        // the names listed for the old point's type.
        String [] int_sen = ioInfo.getSupportedIONames(oldPoint.getType().getTypeName(), 1);
        String bi_string = "";

        for (int index=0; index< int_sen.length; index++)
        {
          bi_string = BEnumDIInputType.make(newInputType).toString();
          if (int_sen[index].equalsIgnoreCase(bi_string))
          {
            isSupported = true;
            break;
          }
        }


        // A Custom point whose new input type is not in that list skips reassignment here and goes
        // through the generic release and copy-paste path below.
        if( classification ==BIOClassficationEnum.Custom && !isSupported)
          ; // unsupported custom input: the address is reassigned below
        else
        {
          // delete the previous terminal
          IOAddressDetails addr1 = BUtilityClass.getIOAddressDetails( new int[]{-1,-1} );
          this.macro.getSpyder().getTerminalDetails().deleteIOTerminal(((BComponent) newPoint).getParent().getName());
          newPoint.setAddressToProperty(ioInfo.getAddressLabel(addr1), addr1);

          Array temparray = assignAddressesForType(oldPoint, ioType, newInputType, deviceFound);
          int[] array = (int[]) temparray.get(1);

          // Addresses are stored as decimal strings, so {3, -1} becomes "3" and "-1".
          String[] addressstring = new String[array.length];
          for(int index = 0; index < addressstring.length; index++)
            addressstring[index] = String.valueOf(array[index]);

          IOAddressDetails address = new IOAddressDetails();

          address.setAddrType(1);
          address.setStrAddress(addressstring);

          details.setObjTypesEnum((BIOTypesEnum) temparray.get(0));
          details.setAddresses(address);
          details.setObjIOClassfication((BIOClassficationEnum) temparray.get(2));

          details.setResetAddress(true);
          return details;
        }
      }
    }

    // Slots not filled from the stored addresses stay -1. A first slot of -1 means the old point
    // holds no terminal, so nothing is released.
    if(oldPoint != null)
    {
      int[] oldAddresses = new int[2];
      oldAddresses[0] = -1;
      oldAddresses[1] = -1;

      String[] strAddress = ((BIOComponent) oldPoint).getAddresses().getStrAddress();

      for(int index = 0; index < strAddress.length; index++)
        oldAddresses[index] = Integer.parseInt(strAddress[index]);

      if(-1 != oldAddresses[0])
        unassignAddresses(oldAddresses);
    }

    // The new point is then assigned as on copy-paste, and the reset flag is always set.
    IODetails copyDetails = getIODetailsOnCopyPaste(newPoint, ioType, false);
    copyDetails.setResetAddress(true);
    return copyDetails;
  }


/**
 * A binary output replacing a binary output always keeps its address. A modulating output keeps it
 * only when its output type is unchanged, compared ignoring case. All other cases release the old
 * addresses and assign as on copy-paste.
 */
private final IODetails assignOutputTerminal(BIPhysicalPointInterface oldPoint, BIPhysicalPointInterface newPoint, BIOTypesEnum ioType)
  {
    if(oldPoint != null && oldPoint instanceof BModulatingOutput  && newPoint instanceof BModulatingOutput)
    {
      String oldOutputType = ioInfo.getOutputType( oldPoint);
      String newOutputType = ioInfo.getOutputType( newPoint);

      IODetails objectDetails = new IODetails();

      if(oldOutputType.compareToIgnoreCase(newOutputType)!= 0 )
      {
        // On an exception the details are returned partly filled, and the reset flag is not set
        // here.
        try{
          IOAddressDetails addr = BUtilityClass.getIOAddressDetails( new int[]{-1,-1} );
          this.macro.getSpyder().getTerminalDetails().deleteIOTerminal(((BComponent) newPoint).getParent().getName());
          newPoint.setAddressToProperty( ioInfo.getAddressLabel( addr), addr);

          Array temparray = resolveAddressArray(newPoint, oldOutputType, newOutputType, ioType);
          objectDetails.setObjTypesEnum((BIOTypesEnum) temparray.get(0));

          int[] array = (int [])temparray.get(1);

          objectDetails.setAddresses(addressMapper.getIOAddressDetail(array));
          objectDetails.setObjIOClassfication((BIOClassficationEnum) temparray.get(2));
          objectDetails.setResetAddress(true);
        }catch(Exception e){e.printStackTrace();}
      }
      else
        objectDetails.setResetAddress(false);

      return objectDetails;
    }
    else if(oldPoint != null && oldPoint instanceof BBinaryOutput  && newPoint instanceof BBinaryOutput)
    {
      IODetails objectDetails = new IODetails();
      objectDetails.setResetAddress(false);
      return objectDetails;
    }

    if(oldPoint != null)
    {
      int[] oldAddresses = new int[2];
      oldAddresses[0] = -1;
      oldAddresses[1] = -1;

      String[] strAddress = ((BIOComponent) oldPoint).getAddresses().getStrAddress();

      for(int index = 0; index < strAddress.length; index++)
        oldAddresses[index] = Integer.parseInt(strAddress[index]);

      if(-1 != oldAddresses[0])
        unassignAddresses(oldAddresses);
    }

    IODetails copyDetails = getIODetailsOnCopyPaste(newPoint, ioType, false);
    copyDetails.setResetAddress(true);

    return copyDetails;
  }
/**
 * Chooses new terminals for a modulating output whose output type changed from oldName to newName,
 * and releases the point's old ones. Returns an Array of the io type, an int[2] of addresses where
 * -1 means unassigned, and the classification, at indexes 0, 1 and 2.
 */
private final Array resolveAddressArray(BIPhysicalPointInterface point, String oldName, String newName, BIOTypesEnum ioType)
  {
    // When branchMode is nonzero, a Custom assignment is still requested after
    // checkAvailabilityOfAddresses reports no room; otherwise the result stays {-1,-1}.
    boolean branchFlag = BIOComponent.branchMode != 0;
    BIOClassficationEnum classification =BIOClassficationEnum.Custom;
    int[] array = new int[2];
    array[0] = -1;
    array[1] = -1;

    int[] oldAddresses = new int[2];
    oldAddresses[0] = -1;
    oldAddresses[1] = -1;

    boolean deviceFound = false;
    if(BUtilityClass.deviceExists(macro))
      deviceFound = true;
    // new IO name is a Sylk fixed output
    if(SylkUtility.isFixedSylkOutput(newName))
    {
      // A fixed Sylk output gets terminals by name only on models that support Sylk sensors and
      // actuators; otherwise the result keeps {-1,-1}. Either way the old addresses are released
      // and the method returns early with Custom classification.
      if(SylkUtility.isSpyderModelSupportSylkSensorActuators(spyderDevice.getControllerModel()))
        array = getTerminalIndexesByName(newName, (byte)ioInfo.getAOTypeIdentifier());
      String[] addr = point.getAddresses().getStrAddress();
      for(int index = 0; index < addr.length; index++)
        oldAddresses[index] = Integer.parseInt(addr[index]);

        unassignAddresses(oldAddresses);
        Array result = new Array();

          result.add(ioType);
          result.add(array);
          result.add(classification);
    return result;
    }
    else if(SylkUtility.isFixedSylkOutput(oldName))
    {
      // From here on a fixed Sylk old name is treated as lookupStrings[23], so the branches below
      // handle it like that name. When the new name also equals it, the two names now match and
      // the later name-change block is skipped.
      oldName = lookupStrings[23];

      if(newName.equalsIgnoreCase(lookupStrings[23]))
      {
        if (!checkAvailabilityOfAddresses(ioType))
        {
          array[0] = -1;
          array[1] = -1;

          if (branchFlag)
          {
            Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
            array = (int[]) tmpArray.get(0);
          }
        }
        else
        {
          Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
          array = (int[]) tmpArray.get(0);
          classification =BIOClassficationEnum.Custom;
        }

        // delete previous terminal
        String[] string_add1 = point.getAddresses().getStrAddress();
        for(int i=0; i<string_add1.length; i++)
          oldAddresses[i]=Integer.parseInt(string_add1[i]);

          unassignAddresses(oldAddresses);
      }
    }

        point.getType().getTypeName();
        SpyderIOModels.getIOModelSpecInfo(macro.getModelInfo().getModelSpecificIOXmlName());

        // Equal names leave the result at {-1,-1} with Custom classification and release nothing.
        if (oldName.equalsIgnoreCase(newName) == false)
        {
            if(oldName.equalsIgnoreCase(lookupStrings[2]))
            {
                if(newName.equalsIgnoreCase(lookupStrings[21]))
                {
                    String[] string_add1 = point.getAddresses().getStrAddress();
                    for(int i=0; i<string_add1.length; i++)
                      oldAddresses[i]=Integer.parseInt(string_add1[i]);

                    classification =BIOClassficationEnum.Custom;
                    if (!checkAvailabilityOfAddresses(ioType))
                    {
                        unassignAddresses(oldAddresses);

                        array[0] = -1;
                        array[1] = -1;
                        if (branchFlag)
                        {
                            Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                            array = (int[]) tmpArray.get(0);
                        }
                    }
                    else
                    {
                        Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                        array = (int[]) tmpArray.get(0);
                    }

                } else if(newName.equalsIgnoreCase(lookupStrings[23]))
                {
                    classification =BIOClassficationEnum.Custom;
                    if (!checkAvailabilityOfAddresses(ioType))
                    {
                        array[0] = -1;
                        array[1] = -1;

                        if (branchFlag)
                        {
                            Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                            array = (int[]) tmpArray.get(0);
                        }
                    }
                    else
                    {
                        Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                        array = (int[]) tmpArray.get(0);
                    }

                    String[] string_add1 = point.getAddresses().getStrAddress();
                    for(int i=0; i<string_add1.length; i++)
                      oldAddresses[i]=Integer.parseInt(string_add1[i]);

                      unassignAddresses(oldAddresses);
                }
                else
                {
                    // getIOAssignment returns the two addresses as BInteger at indexes 0 and 1 and
                    // the classification at index 3.
                    Array tmpArray = getIOAssignment(point, ioType, (newName));
                    array[0] = ((BInteger)tmpArray.get(0)).getInt();
                    array[1] = ((BInteger)tmpArray.get(1)).getInt();
                    classification = (BIOClassficationEnum)tmpArray.get(3);

                    if (array[0] == -1)
                    {
                    }

                    String[] string_add1 = point.getAddresses().getStrAddress();
                    for(int i=0; i<string_add1.length; i++)
                      oldAddresses[i]=Integer.parseInt(string_add1[i]);

                      unassignAddresses(oldAddresses);
                }
            }
            else if(oldName.equalsIgnoreCase(lookupStrings[23]))
            {
                if(newName.equalsIgnoreCase(lookupStrings[21]) || newName.equalsIgnoreCase(lookupStrings[2]))
                {
                    classification =BIOClassficationEnum.Custom;
                    // The point itself is marked Custom before new addresses are chosen, not just
                    // the returned classification.
                    point.setIoClassification(BIOClassficationEnum.Custom);
                    if (!checkAvailabilityOfAddresses(ioType))
                    {
                        array[0] = -1;
                        array[1] = -1;

                        if (branchFlag)
                        {
                            Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                            array = (int[]) tmpArray.get(0);
                        }
                    }
                    else
                    {
                        Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                        array = (int[]) tmpArray.get(0);
                    }

                    String[] string_add1 = point.getAddresses().getStrAddress();
                    for(int i=0; i<string_add1.length; i++)
                      oldAddresses[i]=Integer.parseInt(string_add1[i]);

                      unassignAddresses(oldAddresses);
                }
                else
                {
                    Array tmpArray = getIOAssignment(point, ioType, (newName));
                    array[0] = ((BInteger)tmpArray.get(0)).getInt();
                    array[1] = ((BInteger)tmpArray.get(1)).getInt();
                    classification = (BIOClassficationEnum)tmpArray.get(3);

                        if (array[0] == -1)
                        {
                        }

                    String[] string_add1 = point.getAddresses().getStrAddress();
                    for(int i=0; i<string_add1.length; i++)
                      oldAddresses[i]=Integer.parseInt(string_add1[i]);

                      unassignAddresses(oldAddresses);
                }
            }
            else if(oldName.equalsIgnoreCase(lookupStrings[21]))
            {
                if(newName.equalsIgnoreCase(lookupStrings[23]))
                {
                    classification =BIOClassficationEnum.Custom;
                    point.setIoClassification(BIOClassficationEnum.Custom);

                    if (!checkAvailabilityOfAddresses(ioType))
                    {
                        array[0] = -1;
                        array[1] = -1;

                        if (branchFlag)
                        {
                            Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                            array = (int[]) tmpArray.get(0);
                        }
                    }
                    else
                    {
                        Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                        array = (int[]) tmpArray.get(0);
                    }
                  String[] string_add1 = point.getAddresses().getStrAddress();
                  for(int i=0; i<string_add1.length; i++)
                    oldAddresses[i]=Integer.parseInt(string_add1[i]);

                    unassignAddresses(oldAddresses);
                }
                else if(newName.equalsIgnoreCase(lookupStrings[2]))
                {
                  // Here the old addresses are released before availability is checked; the
                  // sibling branches choose new addresses first and release afterwards.
                  String[] string_add1 = point.getAddresses().getStrAddress();
                  for(int i=0; i<string_add1.length; i++)
                    oldAddresses[i]=Integer.parseInt(string_add1[i]);

            unassignAddresses(oldAddresses);
                    classification =BIOClassficationEnum.Custom;
                    if (!checkAvailabilityOfAddresses(ioType))
                    {
                        array[0] = -1;
                        array[1] = -1;

                        if (branchFlag)
                        {
                            Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                            array = (int[]) tmpArray.get(0);
                        }
                    }
                    else
                    {
                        Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                        array = (int[]) tmpArray.get(0);
                    }

                }
                else
                {
                    Array tempArray = getIOAssignment(point, ioType, (newName));
                    array[0] = ((BInteger)tempArray.get(0)).getInt();
                    array[1] = ((BInteger)tempArray.get(1)).getInt();
                    // This branch sets Fixed whatever getIOAssignment reports.
                    classification = BIOClassficationEnum.Fixed;

                    if (array[0] == -1)
                    {
                    }
                    String[] string_add1 = point.getAddresses().getStrAddress();
                    for(int i=0; i<string_add1.length; i++)
                      oldAddresses[i]=Integer.parseInt(string_add1[i]);

                    unassignAddresses(oldAddresses);
                }
            }
            else
            {

                classification =BIOClassficationEnum.Custom;

                if (!checkAvailabilityOfAddresses(ioType))
                {
                    array[0] = -1;
                    array[1] = -1;

                    if (branchFlag)
                    {
                        Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                        array = (int[]) tmpArray.get(0);


                    }
                }
                else
                {
                    Array tmpArray = getAssignmentForClassification(ioType, BIOClassficationEnum.Custom);
                    array = (int[]) tmpArray.get(0);
                }

              String[] string_add1 = point.getAddresses().getStrAddress();
              for(int i=0; i<string_add1.length; i++)
                oldAddresses[i]=Integer.parseInt(string_add1[i]);

              unassignAddresses(oldAddresses);
            }
        }
    Array result = new Array();
        result.add(ioType);
        result.add(array);
        result.add(classification);
        return result;
  }

}
