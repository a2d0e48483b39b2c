package com.honeywell.honeywellXL10NextGen.logicContainers.manager;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;
import javax.baja.naming.BOrd;
import javax.baja.space.BComponentSpace;
import javax.baja.space.Mark;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.util.BUnrestrictedFolder;

/**
 * BApplicationManager Class, It has different static functions performing the
 * different utilities/tasks as per the application requirments.
 */

public class BApplicationManager extends BObject implements BIApplicationManager 
{  
	
	public Type getType() 
	{
		return TYPE;
	}

	// Component Properties
	public static final Type TYPE;

	
	private SpyderUnits spyderUnits;
	
	
	

	/**
	 * To check whether container is a parent of obj_2, where a component
	 * inside subFolder only counts when container itself lies inside subFolder.
	 * 
	 * @param container
	 * @param subFolder
	 * @param obj_2
	 * @return
	 */
	public static boolean isParentExcludeSubFolder(BComponent container, BComponent subFolder, BComponent obj_2) 
	{
		
		// with no sub folder only the plain parent check is needed
		if(subFolder == null) 
			return BUtilityClass.isParent(container, obj_2);
		
		// With a sub folder, container counts as a parent of obj_2 only if container lies inside
		// subFolder or obj_2 lies outside it. Example: container outside subFolder and obj_2
		// inside it gives false.
		if(BUtilityClass.isParent(container, obj_2) && (BUtilityClass.isParent(subFolder, container) || !BUtilityClass.isParent(subFolder, obj_2)))
			return true;
		
		return false;
		
	}
	
	/**
	 * To get all IOPoints of given Raop Layer instance
	 * 
	 * @param application
	 * @return
	 */
	public static BIOPointInterface[] getIOPoints(BComponent application,int controlPointTypeOrdinal,int sensorPointTypeOrdinal) 
	{
		try {
			Vector includePoint = new Vector();
			
			BComponent[] children = BUtilityClass.getAllChildComponentOfInstance(application, BIOPointInterface.TYPE);
			for (int i = 0 ; i < children.length ; i++) {
				int type = ((BIOPointInterface)children[i]).getInternalTypeOfObject().getOrdinal();
				// Points whose ordinal lies between sensorPointTypeOrdinal and
				// controlPointTypeOrdinal, both ends included, are left out. Example: sensor 2,
				// control 5 keeps ordinals 0, 1 and 6 upward and drops 2 to 5.
				if((type > controlPointTypeOrdinal) || (type < sensorPointTypeOrdinal)) 
					includePoint.add(children[i]);
			}
			if(includePoint == null)
				return null;
			
			BIOPointInterface[] ioPoints = new BIOPointInterface[includePoint.size()];
			
			for (int j = 0; j < ioPoints.length; j++) {
				ioPoints[j] = (BIOPointInterface)includePoint.get(j);
			}

			return ioPoints;
		} 
		catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[32]+ e);
			// Any failure while collecting or casting yields null rather than an empty array, so
			// callers must handle null.
			return null;
		}
	}
	
	/**
	 * To get array of IO points in Raop Layer Instance
	 * 
	 * @param application
	 * @return
	 */
	public static BIOPointInterface[] getIOPoints(BComponent application,int[] pointTypeOrdinals)
	{
		// A null bComponent means no points are excluded.
		return getIOPoints(application, pointTypeOrdinals, null);
	}
	
	/**
	 * To get array of IO points in Raop Layer Instance whose type ordinal is
	 * one of pointTypeOrdinals, leaving out points inside bComponent
	 * 
	 * @param application
	 * @return
	 */
	public static BIOPointInterface[] getIOPoints(BComponent application,int[] pointTypeOrdinals, BComponent bComponent) 
	{
		
		try {
			
			// bComponent is ignored when it contains application
			if(BUtilityClass.isParent(bComponent, application))
				bComponent = null; 
				
			Vector includePoint = new Vector();
			
			BComponent[] children = BUtilityClass.getAllChildComponentOfInstance(application, BIOPointInterface.TYPE);
			for (int i = 0; i < children.length; i++) {
				int type = ((BIOPointInterface)children[i]).getInternalTypeOfObject().getOrdinal();
				// An empty pointTypeOrdinals gives an empty array, while a null one throws inside
				// the try and yields null.
				for (int j = 0; j < pointTypeOrdinals.length; j++) {
					if (pointTypeOrdinals[j] == type) {
						// Adding check on bComponent
						if(bComponent == null || !BUtilityClass.isParent(bComponent, children[i]))
							includePoint.add(children[i]);
						// The first matching ordinal ends the search, so duplicate ordinals never
						// add a point twice, and a matching point inside bComponent is not
						// retried.
						break;
					}
				}
			}
			if(includePoint == null)
				return null;
			
			BIOPointInterface[] ioPoints = new BIOPointInterface[includePoint.size()];
			
			for (int j = 0; j < ioPoints.length; j++) {
				ioPoints[j] = (BIOPointInterface)includePoint.get(j);
			}

			return ioPoints;
		} 
		catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[118]+ e);
			return null;
		}
	}

	/**
	 * Converts LibItem to Application
	 * 
	 * @param libFundamentalBlock
	 * @return
	 */
	private static final BIApplication copyToNewApplication(BIApplication libFundamentalBlock) 
	{
		try {
			// An object that is already a BApplication is returned as is, not copied.
			if (libFundamentalBlock instanceof BApplication){
				return libFundamentalBlock;
			}
			
			// Create New component space
			BComponentSpace componentSpaceForNewApplication = new BComponentSpace(encodedStrings[65] , null,BOrd.make(encodedStrings[64]));

			// Creating new application and copying libapplication to this new application
			BApplication newApplication = new BApplication(true);

			// Create new folder
			BUnrestrictedFolder folder = new BUnrestrictedFolder();
			// The folder is the root of a separate component space, so the Mark copies below are
			// made there and not in the space of the source.
			componentSpaceForNewApplication.setRootComponent(folder);

			// copying libApplication in current component space name of object is taken from LibItem
			Mark libApplicationMark = new Mark((BObject)libFundamentalBlock,((BILibItem)libFundamentalBlock).getItemName());
			libApplicationMark.copyTo(folder, null);
			// The copy is looked up by the same item name it was given; if it is not found, the
			// calls that follow throw and the method returns null.
			BIApplication libApplicationTemp = (BIApplication)folder.get(((BILibItem)libFundamentalBlock).getItemName());

			// Giving name to new Application
			Mark applicationToNewAppMark = new Mark((BObject)newApplication,encodedStrings[62]);
			applicationToNewAppMark.copyTo(folder,null);
			BApplication newAppCopy = (BApplication)folder.get(encodedStrings[62]);

			((BILibItem)newAppCopy).copyFromLibItem((BILibItem)libApplicationTemp);
			newAppCopy.setControllerModel((libApplicationTemp.getControllerModel()));
			newAppCopy.setRevisionNumber(libApplicationTemp.getRevisionNumber());
			
			// moving dynamic properties of the copied lib application
			Property[] dynamicProperties = ((BComplex)libApplicationTemp).getDynamicPropertiesArray();
			for (int i = 0; i < dynamicProperties.length; i++) 
			{
				try 
				{
					// Each dynamic property is moved on its own, and a failure is only logged, so
					// one bad property does not stop the rest.
					BValue getValue = ((BComponent)libApplicationTemp).get(dynamicProperties[i]);
					((BComponent)libApplicationTemp).remove(dynamicProperties[i]);
					newAppCopy.add(dynamicProperties[i].getName(),getValue);
					int flag = (((BComponent)libApplicationTemp).getFlags(dynamicProperties[i]));
					newAppCopy.setFlags(newAppCopy.getSlot(dynamicProperties[i].getName()),flag);
				} 
				catch (Exception e) {
					BUtilityClass.LOG.trace(encodedStrings[61]+ e);
				}
			}
			
			// Returning new Application
			folder.removeAll();
			// The folder was emptied just before this, so newAppCopy is returned without a parent
			// and the temporary space is left empty.
			componentSpaceForNewApplication.setRootComponent(null);
			return (BIApplication)newAppCopy;
		} 
		catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[63]+ e);
			return null;
		}
	}

	/**
	 * Marks every point and function block of the given macro as cut/pasted.
	 * 
	 * @param application
	 */

	public static void addCutPasteFlagToDescendants(BMacro application) {
		// Each point and function block gets the flag property holding its own name, with the same
		// flags as in handleCheckAdd.
		ArrayList desendantList = getDescendantComponents(application);
		for (int i = 0; i < desendantList.size(); i++) {
			((BComponent)desendantList.get(i)).add(encodedStrings[22], BString.make(((BComponent)desendantList.get(i)).getName()),65536);
		}
	}
	
	public static boolean isCutPasteFlagSet(BComponent component) {
		boolean isFlagSet = false;
		// Only the presence of the property is checked, not its value.
		if(component.get(encodedStrings[22]) != null) {
			isFlagSet = true;
		}
		return isFlagSet;
	}
	
	
	private static final ArrayList getDescendantComponents(BMacro application) {
		ArrayList desendantList = new ArrayList();
		// Only the lists returned by the macro are used, points first and then function blocks.
		desendantList.addAll(Arrays.asList(application.getListOfPoints()));
		desendantList.addAll(Arrays.asList(application.getListOfFunctionBlocks()));
		return desendantList;
	}
	
	public static void removeCutPasteFlagFrmDescendants(BApplication application) {
		ArrayList desendantList = getDescendantComponents((BMacro)application);
		for (int i = 0; i < desendantList.size(); i++) {
			((BComponent)desendantList.get(i)).remove(encodedStrings[22]);
		}
	}
	
	/**
	 * The order matters: a non-BasicContext or a commit, copying or decoding context returns false
	 * before the facet is checked. Tagging is a side effect, and this path still returns false.
	 */
	public static boolean handleCheckAdd(BIApplication application, BValue value, Context context) {
		if (!(context instanceof BasicContext))
			return false;
		if (context.equals(Context.commit) || context.equals(Context.copying) || context.equals(Context.decoding))
			return false;
		if (context.getFacet(encodedStrings[52]) != null)
			return true;
		if(value instanceof BComponent) {
			BComponent component = (BComponent)value;
				if(component.getParent() != null) {
					BComponent parent = (BComponent) ((BComponent)component.getParent());
					// The parent must be a BIMacro, otherwise the cast throws out of this method.
					BComponent parentRoot = (BComponent)BUtilityClass.getRootMacroItem((BIMacro)parent);
					if(parentRoot != null) {
						BComponent copiedApplicationRoot = (BComponent)BUtilityClass.getRootMacroItem(application);
						// Same root object, so the tag marks a paste within one root macro.
						if(copiedApplicationRoot == parentRoot) {
							component.add(encodedStrings[22], BString.make(component.getName()),65536);
							if(component instanceof BMacro)
								addCutPasteFlagToDescendants((BMacro)component);
						}
					}
				}
		}
		return false;
	}
	
	
	public static boolean clearCutPasteHandlingObjects(BComponent bComponent) {
		try {
			// This returns true whether or not the flag was present, and false only when get or
			// remove throws.
			if(bComponent.get(encodedStrings[22]) != null)
				bComponent.remove(encodedStrings[22]);
		}
		catch (Exception e) {
			return false;
		}
		return true;
	}
	
	public static String isCutPasteOnSameControllerApplication(BComplex value) {
		BValue val = value.get(encodedStrings[22]);
		return val == null ? null : val.toString();
	}

	/**
	 * To check BFacets equality without considering order.
	 */
	public static boolean equalsIgnoreOrder(BFacets facet, BFacets otherFacet)
	{
		try
		{
			String[] facetNames = facet.list();
			String[] facetNamesOtherFacet = otherFacet.list();
			
			if(facetNames.length != facetNamesOtherFacet.length)
				return false;
			
			for(int i=0; i<facetNames.length ; i++)
			{
				BObject facetValue = facet.get(facetNames[i]);
				BObject otherFacetValue = otherFacet.get(facetNames[i]);
			
				// Both values must be non-null, or both null; two nulls pass with no further
				// check.
				if((facetValue != null && otherFacetValue!= null) || facetValue ==  otherFacetValue)
				{
						double facetVal =0.0;
						double otherFacetVal = 0.0;
					// If either side is numeric, both are compared as doubles, and a string side
					// is parsed. Example: "2.0" equals a number 2. A parse failure is caught and
					// gives false.
					if(facetValue instanceof BNumber || otherFacetValue instanceof BNumber)
					{
						if(facetValue instanceof BNumber)
							facetVal = ((BNumber)facetValue).getDouble();
						else if(facetValue instanceof BString)
							facetVal = Double.parseDouble(((BString)facetValue).encodeToString());
						else
							return false;
						
						if(otherFacetValue instanceof BNumber)
							otherFacetVal = ((BNumber)otherFacetValue).getDouble();
						else if(otherFacetValue instanceof BString)
							otherFacetVal = Double.parseDouble(((BString)otherFacetValue).encodeToString());
						else
							return false;
						
						
						if(!BDouble.equals(facetVal, otherFacetVal))
							return false;
					}
					else if(facetValue != null && otherFacetValue != null)
					{						
						if(!facetValue.equivalent(otherFacetValue) )
							return false;
					}
				}
				else
					return false;
			}
			return true;
			
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(encodedStrings[33]+ e);
		}
		return false;
	}

	/**
	 * Checks whether the ord held in the given property resolves to a component
	 * inside application whose children include the handle ord of parent.
	 * 
	 * @param parent
	 * @param property
	 * @param application
	 * @return
	 */
	public static boolean isOrdValid(BComponent parent, Property property, BComponent application) 
	{
		// A property that does not hold an ord is treated as valid.
		if (!((parent.get(property)).getType()).is(((BOrd.TYPE)))) 
		{
			// Return true because it is not Ord type
			return true;
		}
		BOrd boObjectOrd = (BOrd) parent.get(property);
		BComponent boObject = null;

		try 
		{
			// A failure to resolve or cast the ord is swallowed and gives false.
			boObject = (BComponent) boObjectOrd.get(parent.getComponentSpace());
			if (BUtilityClass.isParent(application, boObject)) 
			{
				BOrd[] applicationOrdArray = (BOrd[]) boObject.getChildren(Class.forName(encodedStrings[56]));

				BOrd thisApplicationOrd = parent.getHandleOrd();
				// True only when some child ord equals the handle ord of parent.
				for (int i = 0; i < applicationOrdArray.length; i++) 
				{
					// Comparing Ord if equal then returning true
					if (applicationOrdArray[i].equals(thisApplicationOrd)) 
					{
						return true;
					}
				}
			}
		} 
		catch (Exception e) 
		{
		}
		return false;
	}

	static Class appClass, cachedClass;
	
	public static int controlFlag;
}
