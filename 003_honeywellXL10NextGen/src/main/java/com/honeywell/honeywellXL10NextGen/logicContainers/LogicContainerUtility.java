/*
 * Validates a proposed slot rename on a logic container and returns an error message, or null to
 * allow it. checkRename first gates on download or upload state and engineering mode, then checks
 * characters, duplicates among the parent's children and names held by the resource manager. For
 * application logic and applications it hands off to checkPointRename, which limits physical IO
 * point names to 18 characters and checks them against other IO points and sibling slots. All
 * texts are decoded when the class loads.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers;

import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.util.Array;

public class LogicContainerUtility {

	/**
	 * Index 0 is a property type name exempt from checks, index 1 a slot marking IO points to
	 * collect, and index 2 a slot looked up on the renamed point.
	 */
	private static final String[] strings = new String[] {decodeToString(decodeToChars("")),decodeToString(decodeToChars("")),decodeToString(decodeToChars(""))};
	private static  String duplicateNameError = decodeToString(decodeToChars(""));
	private static  String nameTooLongError = decodeToString(decodeToChars(""));
	
	/**
	 * A null component or one without a parent is always allowed; otherwise the component must be
	 * a BIMacro or the cast throws.
	 */
	public static String checkRename(Property p, String newSlotName, BComponent component) {
		if(component== null)
			return null;
		else if (component.getParent()== null) 
			return null;
		else {
			BIMacro macro = (BIMacro)component;
			
			// The result is discarded, so only a thrown exception affects the rename here.
			BUtilityClass.isDownloadOrUploadInProgress(component);
			macro.isInEngineeringMode(BLogicModifiedEnum.xl10_Renamed, null);

			String typeName = p.getType().getTypeName();
			// Properties whose type name matches strings[0], ignoring case, skip every later
			// check.
			if(typeName.equalsIgnoreCase(strings[0]))
			{
				return null;
			}
			BValue sourceBlock = component.get(p); 
			BIResourceManager resourceManagerHandle = macro.getResourceManagerObject();
			resourceManagerHandle.checkComponentNameForIllegalCharacters(newSlotName,0);

			BComponent parent = (BComponent)((BComponent)sourceBlock).getParent();
			// Renaming to the same name, even with different case, skips the duplicate check so a
			// slot is never reported as clashing with itself.
			if(p.getName().equalsIgnoreCase(newSlotName)){
				//Same property name so bypass
			}
			else {
              //To check for duplicate macro names.
						if(((BIMacro)parent).checkForDuplicateName(parent,newSlotName)) {
							return duplicateNameError;
						}
			}

   		// The resource-manager lookup runs only for non-proxy component spaces.
   		if(!component.getComponentSpace().isProxyComponentSpace()) {
				if(resourceManagerHandle.checkIfTheNameExist(newSlotName)) {
					return  duplicateNameError;
				}
			}

        // Only these two container types reach the point checks; any other container returns null
        // below.
        if(component instanceof BApplicationLogic || component instanceof BApplication)
          return checkPointRename(newSlotName,macro, sourceBlock);
		}
		return  null;
			
	}
	
	/**
	 * Checks only input or output points without a strings[2] slot whose internal type is ai, ao,
	 * di or do; all other values return null.
	 */
	private static final String checkPointRename(String newSlotName, BIMacro macro, BValue parentBlock )
	{
  		if(parentBlock instanceof BInputPoint || parentBlock instanceof BOutputPoint)
		  {
			  if(((BComponent)parentBlock).get(strings[2])==null)
			  {
				  BXL10NextGenPointType type  =  ((BIOPointInterface)parentBlock).getInternalTypeOfObject();
					if(( BXL10NextGenPointType.xl10_ai == type    ) || ( BXL10NextGenPointType.xl10_ao == type ) || 
							( BXL10NextGenPointType.xl10_di == type  ) || ( BXL10NextGenPointType.xl10_do == type  ))
					{
				    // A 19-character name fails here, while an 18-character name goes on to the
				    // uniqueness check.
				    if(newSlotName.length() > 18)
				    {
				    	return nameTooLongError;// Return name too long.
				    }
				    BComponent rootMacroItem = (BComponent)BUtilityClass.getRootMacroItem(macro);
				    BUtilityClass util = new BUtilityClass();
					BComponent [] ioPoints = util.getIOPoints(rootMacroItem);
					BComponent parentComponent = (BComponent)((BComponent)parentBlock).getParent();
					Slot [] slotList = parentComponent.getSlotsArray();
					// Gathers the names to compare against: IO points under the root macro that
					// carry strings[1], excluding this point by handle ord, plus every sibling
					// slot except the point's current name.
					Array<String> nameSet = new Array<String>();
					if(ioPoints != null)
					{
						for(int x =0;x< ioPoints.length; x++)
						{
							if( (ioPoints[x].get(strings[1])) !=null   )
							{
								String IOPointName = ioPoints[x].getName();
								if(!((BComponent)parentBlock).getHandleOrd().equals(ioPoints[x].getHandleOrd()))
								{
							     nameSet.add(IOPointName);								   
								}
							}
							
						}
					}
				
					
					if(slotList != null)
					{
						for( int z =0; z< slotList.length ; z++)
						{
							String IOPointName = slotList[z].getName();
							if(IOPointName.equalsIgnoreCase(((BComponent)parentBlock).getName()))
							{
								//dont add the name back to the list
							}
							else
							{
								nameSet.add(IOPointName);
							}
												
						}
					}
					
					// An empty set skips the generator, so the name is accepted.
					if(nameSet.size() >0)
					{
						// A limit of 18 matches the length rule above; if the first generated name
						// differs from the request, ignoring case, the request is treated as
						// taken.
						BUniqueNameGenerator generator = new BUniqueNameGenerator(nameSet, newSlotName, 18, false);
						String NewPointName = (String) generator.generateUniqueNameSet().get(0);
						if (!(newSlotName.equalsIgnoreCase(NewPointName)))
						{
							return duplicateNameError;//return name not unique
						}

					}
				}
				// With iterationFlag at 0 the check ends here; otherwise control falls through to
				// the removal of strings[2].
				if(BApplicationLogic.iterationFlag==0)
		  		return null;
			  }
 			((BComponent)parentBlock).remove(strings[2]);
			}
	return null;
	
}
	/**
	 * Holds no state; every member used is static.
	 */
	public LogicContainerUtility() {
	
	}


	// Strings are stored XOR-encoded and decoded at class initialisation.
	private static String decodeToString(char[] chars) {
		// Mutates the passed array; the key depends on the index modulo 5, so indexes 0, 5 and 10
		// share one key.
		for (int counter = 0; counter < chars.length; counter++)
		{
			int toEncode;
			switch (counter % 5)
			{
			case 0:
				toEncode = 41;
				break;
			case 1:
				toEncode = 24;
				break;
			case 2:
				toEncode = 71;
				break;
			case 3:
				toEncode = 21;
				break;
			default:
				toEncode = 25;
				break;
			}
			chars[counter] = (char)(chars[counter] ^ toEncode);
		}
		return new String(chars).intern();
	}

	/**
	 * Arrays of length 0 or at least 2 pass through unchanged; a single character is first XORed
	 * with 25, then goes through decodeToString like the rest.
	 */
	private static char[] decodeToChars(String string) {
		char[] chars = string.toCharArray();
		if (chars.length >= 2 || chars.length == 0)
			return chars;
		else
		{
		    	chars[0] = (char)(chars[0] ^ 25);
		    	return chars;
		}
	}
}
