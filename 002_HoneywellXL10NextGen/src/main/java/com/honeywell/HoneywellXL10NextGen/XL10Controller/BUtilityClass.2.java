package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BEnumDIInputType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Macro.BMacro;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.unitsystems.BUnitSystem;
import java.util.Vector;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.license.Feature;
import javax.baja.license.LicenseDatabaseException;
import javax.baja.log.Log;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.proxy.BLonFloatProxyExt;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Flags.Flag;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;
import javax.baja.util.Array;

/**
 * Helpers for searching component trees, attaching Lon proxy extensions to points, converting
 * units and setting modified flags.
 */
public class BUtilityClass extends BComponent {
   public static final Type TYPE;
   private static BNvUnitsParser nvUnitsParser;
   private static BXL10NextGenParser parser;
   public static Log LOG;
   /**
    * Accumulation buffer for the recursive type and super-type searches, cleared at the start of
    * each getAll search.
    */
   public Array ObjChilds;
   static Class componentClass;
   static Class componentClass2;
   private static final String[] stringTable;

   public Type getType()
   {
      return TYPE;
   }

   /** Returns whether the license holds a feature of the given name. */
   public static boolean checkFeature(String feature) {
      Feature[] features = null;

      try
      {
         // A license database error is printed and reported as the feature being absent. Names
         // must match exactly, including case.
         features = Sys.getLicenseManager().getFeatures();        
      }
      catch (LicenseDatabaseException e)
      {
         e.printStackTrace();
         return false;
      }
      if (features != null)
      {
         for (int i = 0; i < features.length; i++)
         {
            if( feature.equals(features[i].getFeatureName()))
            {
               return true;
            }
         }
      }
      else
      {
         return false;
      }
      return false;
   }
    
  public static BNvUnitsParser getXMLUnitsParserObject()
  {
    if (nvUnitsParser == null)
    {
      // Created on the first call and reused afterwards.
      nvUnitsParser = new BNvUnitsParser();
    }
    return nvUnitsParser;
  }

     
   /** @exception Exception  Not allowed to link to a slot that is already linked. */
   public static void isCompositeAllowed(BComponent component,  BLink linkValues, int facet) throws Exception
   {
     if (linkValues != null) 
     {
       Flag f = Flags.getByBit(facet);
       // Only a facet whose flag equals the one for bit 4096 is checked. Any other facet returns
       // without a check.
       if (f != null && f.equals(Flags.getByBit((int)4096)))
       {
         // A source ord that resolves to null ends the check without error, as do a missing source
         // or target slot.
         BComponent src = (BComponent)linkValues.getSourceOrd().get( component.getComponentSpace());
    		 if (src == null)
         return;		 
         Slot slotSrc = src.getSlot(linkValues.getSourceSlotName());
         if (slotSrc == null)
         {
           return;
         }
         Slot slotToLink = component.getSlot(linkValues.getTargetSlotName());
         if (slotToLink == null)
         {
           return;
         }
         BLink[] targetLinks = component.getLinks(slotToLink);
         if (targetLinks != null && targetLinks.length > 0)
         {
           // The source slot is removed from its component before the exception is raised.
           src.remove((Property) slotSrc, null);
           String strMsg = new StringBuffer(stringTable[189]).append(slotToLink.getName()).append(stringTable[188]).append(slotToLink.getName()).append(stringTable[190]).toString();
           throw new Exception(strMsg);
         }
       }
       return;
     }
     // A null link always raises an exception.
     throw new Exception(stringTable[187]);
   }

   public BComponent[] getChildComponentOfType(BComponent spaceComponent , String typeName)
   {
     BComponent[] compArray = null;
     if ( spaceComponent != null )
     {
       int count = 0;
       // Matches the full "module:typeName" spec in this class's module, ignoring case, and only
       // among direct children.
       String slotName = new StringBuffer().append(TYPE.getModule().getModuleName()).append(':').append(typeName).toString();
       BComponent[] allCompArray = spaceComponent.getChildComponents();
       for (int i = 0; i < allCompArray.length; i++)
       {
         if (allCompArray[i].getType().toString().compareToIgnoreCase(slotName) == 0)
         {
           count++;
         }
       }

       // Counting first and then filling gives an array with no empty slots. A null spaceComponent
       // gives null, not an empty array.
       compArray = new BComponent[count];
       for (int i = 0,j = 0; i < allCompArray.length; i++)
       {
         if (allCompArray[i].getType().toString().compareToIgnoreCase(slotName) == 0)
         {
           compArray[j++] = allCompArray[i];
         }
       }
     }
     return compArray;
   }

   public BComponent[] getChildComponentOfSuperType(BComponent spaceComponent , String typeName)
   {
     BComponent[] compArray = null;
     if ( spaceComponent != null )
     {
       int count = 0;
       String slotName = new StringBuffer().append(TYPE.getModule().getModuleName()).append(':').append(typeName).toString();
       BComponent[] allCompArray = spaceComponent.getChildComponents();
       for (int i = 0; i < allCompArray.length; i++)
       {
         // Only the immediate super type is compared, not further ancestors.
         if (allCompArray[i].getType().getSuperType().toString().compareToIgnoreCase(slotName) == 0)
         {
           count++;
         }
       }

       compArray = new BComponent[count];
       for (int i = 0,j = 0; i < allCompArray.length; i++)
       {
         if (allCompArray[i].getType().getSuperType().toString().compareToIgnoreCase(slotName) == 0)
         {
           compArray[j++] = allCompArray[i];
         }
       }
     }
     return compArray;
   }

    /** Returns all descendants with the given type name, searching into macros and applications. */
   public BComponent[] getAllChildComponentOfType(BComponent spaceComponent , String typeName)
   {
     // Clears the shared ObjChilds buffer that the recursive search appends to.
     ObjChilds.clear();
     return getChildOfType(spaceComponent , typeName);
   }

    /** Adds matching descendants to ObjChilds without clearing it first. */
   private final BComponent[] getChildOfType(BComponent objComponent , String typeName)
   {
     if ( objComponent != null )
     {
       BComponent[] childComponents =  objComponent.getChildComponents();
       if (childComponents != null)
       {
         for (int i = 0; i < childComponents.length; i++)
         {
           // Only the type name is compared, not the module name, and case is ignored.
           if (childComponents[i].getType().getTypeName().equalsIgnoreCase(typeName))
           {
             ObjChilds.add(childComponents[i]);
           }
           // A container that itself matches is both added and searched, so its nested matches
           // follow it in the result.
           if (childComponents[i] instanceof BMacro ||  childComponents[i] instanceof BApplication  || childComponents[i] instanceof BApplicationLogic)
           {
              getChildOfType(childComponents[i] , typeName);
           }
         }
       }   
     }             
     // Every recursive call returns the whole buffer collected so far. Only the outermost return
     // value reaches callers.
     return (BComponent[])ObjChilds.trim();
   }   


   /** Returns all descendants of the given type, searching into macros. */  
   public static BComponent[] getAllChildComponentOfInstance(BComponent objComponent , Type instanceType)
   {
     Vector vecTemp = new Vector();
     getChildOfTypeInstance(objComponent , instanceType, vecTemp);
     BComponent[] array = new BComponent[vecTemp.size()];
     for (int i = 0; i < array.length; i++)
     {
       array[i] = (BComponent) vecTemp.get(i);
     }
     return array;
   }   

   /** Adds descendants of the given type to the vector. */
   private final static void getChildOfTypeInstance(BComponent objComponent , Type instanceType, Vector objVector)
   {
     try
     {
       if (objComponent != null)
       {
         BComponent[] arr = objComponent.getChildComponents();
         if (arr != null)
         {
           for (int i = 0; i < arr.length; i++)
           {
           		// Type.is also matches subtypes of instanceType.
           		if (arr[i].getType().is(instanceType))
           		{
             		objVector.add(arr[i]);
           		}               
           		// Only BIMacro children are searched into here, whereas the type-name searches
           		// also enter applications.
           		if (arr[i] instanceof  BIMacro)
           		{
             		getChildOfTypeInstance(arr[i] , instanceType, objVector);
           		} 
         		}
         }  
       }        
     }
     catch (Exception e)
     {
       // Any exception ends the search, and whatever was collected so far is kept.
       e.printStackTrace();
     }
   }   


  public static boolean isParent(BComponent parent, BComponent childObj)
  {
    String strParentOrd=parent.getSlotPath().toString();
    String strChildOrd=childObj.getSlotPath().toString();
    int parentIndex=strChildOrd.indexOf(strParentOrd);
    // The parent's slot path must start the child's path and be followed by '/'. So "/a/b" is a
    // parent of "/a/b/c" but not of "/a/bc", and a path is never its own parent.
    if (parentIndex != 0)
    {
      return false;
    }
    //i.e strParentOrd is parent
    else if(strChildOrd.length() > strParentOrd.length()) 
    {
      if (strChildOrd.charAt(strParentOrd.length())=='/') 
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    return false;
   }

    /** Returns whether the component or one of its children of the looked-up class has the named property. */
   public boolean propertyExists(BComponent objComponent , String propName)
   {
    Object[] arr = null;
    boolean success = false;
    if ( objComponent != null )
    {
        try
        {
        	if( objComponent.get(propName) != null)
        	{
           	 success = true;
        	}
        	else
        	{
           	// Children of the class named in the table are searched recursively. If that class
           	// cannot be loaded, the result is false.
           	Class  c = Class.forName(stringTable[34]);
           	arr = objComponent.getChildren(c);
             	for (int i = 0; i < arr.length ; i++)
             	{
               	success = propertyExists((BComponent)arr[i] , propName);
               	if ( success )
               	{
                 	break;
               	}
             	}
         	}
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

    }
    return success;
   }

    /** Adds descendants whose super type matches to ObjChilds without clearing it first. */
   private final BComponent[] getChildOfSuperType(BComponent objComponent , String typeName)
   {
     if ( objComponent != null )
     {
       BComponent[] childComponents =  objComponent.getChildComponents();
       if (childComponents != null)
       {
         for (int i = 0; i < childComponents.length; i++)
         {
           // Only the immediate super type's name is compared, ignoring case.
           if (childComponents[i].getType().getSuperType().getTypeName().equalsIgnoreCase(typeName))
           {
             ObjChilds.add(childComponents[i]);
           }
           if (childComponents[i] instanceof BMacro || childComponents[i] instanceof BApplication || childComponents[i] instanceof BApplicationLogic)
           {
         		getChildOfSuperType(childComponents[i] , typeName);
           }
         }
       }   
     }             
     return (BComponent[])ObjChilds.trim();
   }   

   /** Returns all descendants whose super type has the given name, searching into macros and applications. */
   public BComponent[] getAllChildComponentOfSuperType(BComponent objComponent , String typeName)
   {
     // Clears the shared ObjChilds buffer before the recursive super-type search refills it.
     ObjChilds.clear();
     return getChildOfSuperType(objComponent,typeName);
   }

   public BComponent[] getAllChildComponents(BComponent objComponent)
   {
     Class cls = null;
     // The class is resolved on first use and kept in a static field for later calls.
     if(componentClass == null)
     {
       componentClass = resolveClass(stringTable[35], false);
     }
     cls=componentClass;
     Array arr = new Array(cls);

     BComponent[] pointsArray = getAllChildComponentOfType(objComponent, stringTable[63]);
     BComponent[] outputs = getAllChildComponentOfType(objComponent, stringTable[64]);
     BComponent[] superTypeComps = getAllChildComponentOfSuperType(objComponent, stringTable[68]);
     BComponent[] otherTypeComps = getAllChildComponentOfType(objComponent, stringTable[67]);
     BComponent[] moreTypeComps = getAllChildComponentOfType(objComponent, stringTable[70]);
     BComponent[] lastTypeComps = getAllChildComponentOfType(objComponent, stringTable[69]);
               
     // Super-type matches come first in the result, then input points, outputs and the other
     // types.
     if(superTypeComps!=null && superTypeComps.length >0)
       arr.addAll(superTypeComps);
     if(pointsArray!=null && pointsArray.length >0)
       arr.addAll(pointsArray);
     if(outputs!=null && outputs.length >0)
     {
       arr.addAll(outputs);
     }
     if(otherTypeComps!=null && otherTypeComps.length >0)
        arr.addAll(otherTypeComps);
     if(moreTypeComps!=null && moreTypeComps.length >0)
        arr.addAll(moreTypeComps);
     if(lastTypeComps!=null && lastTypeComps.length >0)
        arr.addAll(lastTypeComps);

     for ( int i = 0; i < pointsArray.length; i++ )
     {
       // Each ai or di input point, and below each ao or do output point, also contributes the
       // value of its slot named by table entry 50.
       if(BXL10NextGenPointType.xl10_ai==((BInputPoint)pointsArray[i]).getPointType() ||BXL10NextGenPointType.xl10_di==((BInputPoint)pointsArray[i]).getPointType() )
       arr.add(pointsArray[i].get(stringTable[50]));
     }

     for ( int i = 0; i < outputs.length; i++ )
     {
       if(BXL10NextGenPointType.xl10_ao==((BOutputPoint)outputs[i]).getPointType() || BXL10NextGenPointType.xl10_do==((BOutputPoint)outputs[i]).getPointType() )
       arr.add(outputs[i].get(stringTable[50]));
     }             

     BComponent[] allComps = (BComponent[]) arr.trim();
     return allComps;
   }
     
      

   public void AttachProxyPoints(BComponent component)
   {
     String compOrd =SlotPath.unescape(component.getNavOrd().relativizeToSession().toString());
     // The ord must contain '/'. Example: "a/Dev/Pt.x" gives the point name "Pt" and the target
     // "Dev".
     int i=compOrd.lastIndexOf("/");

     String targetCompName=compOrd.substring(i+1);
     int ptIndex=targetCompName.indexOf(".");
     if(-1!= ptIndex )
     {
       targetCompName=targetCompName.substring(0,ptIndex);
     } 
     LOG.trace( new StringBuffer(stringTable[193]).append(targetCompName).toString());
     String subStr= compOrd.substring(0,i);
     LOG.trace( new StringBuffer(stringTable[192]).append(subStr).toString());
     int index=subStr.lastIndexOf("/");
     String targetName=subStr.substring(index+1);
     LOG.trace( new StringBuffer(stringTable[194]).append(targetName).toString());

     String curPropName=component.getName();
     LOG.trace( new StringBuffer(stringTable[191]).append(curPropName).toString());
     // The point's own name is passed as the targetORD argument.
     AttachProxyToThePoint(component,targetName,targetCompName);
   }
    
   public void AttachProxyToThePoint(BComponent  pointComponent, String targetName , String targetORD)
   {
     LOG.trace( new StringBuffer(stringTable[211]).append(targetName).toString());
     LOG.trace( new StringBuffer(stringTable[210]).append(targetORD).toString());
     if(pointComponent != null)
     {
       LOG.trace( new StringBuffer(stringTable[208]).append(pointComponent.getNavOrd().toString()).toString());
       if(pointComponent.getType().getTypeName().equalsIgnoreCase(stringTable[206])|| pointComponent.getType().getTypeName().equalsIgnoreCase(stringTable[203]) ||pointComponent.getType().getTypeName().equalsIgnoreCase(stringTable[209]))
       {
         // Only points of these three type names that carry facets under the named slot get a Lon
         // float proxy. All others are only logged.
         BFacets facets= (BFacets)pointComponent.get(stringTable[207]);
         if (facets != null)
         {
           BLonFloatProxyExt aExt=new BLonFloatProxyExt();
           aExt.setTargetComp(targetName);
           aExt.setTargetName(targetORD);
           ((BControlPoint)pointComponent).setProxyExt(aExt);
           // The extension is installed on the point before its status value types are checked and
           // its device facets are set.
           aExt.checkStatusValueTypes();
           LOG.trace( new StringBuffer(stringTable[205]).append(facets.toString()).toString());
           aExt.setDeviceFacets(facets);
           LOG.trace( stringTable[202]);
         }
         else
         {
           LOG.trace( stringTable[212]);
         }
       }
       else
       {
         LOG.trace( new StringBuffer(stringTable[201]).append(targetName).append(':').append(targetORD).toString());
       }
     }
     else
     {
       LOG.trace( stringTable[204]);  
     }
   }

   public void RemoveProxyToThePoint(BComponent component)
   {
     if(component != null)
     {
       // Components that are not control points are left unchanged.
       if(component instanceof BControlPoint)
       {
 	      ((BControlPoint) component).setProxyExt(new BNullProxyExt());
       }
     }
     else
     {
       LOG.trace( stringTable[1]);  
     }
   }

   public static void attachProxyPoint(BInputPoint objPoint, BLonSpyder objSpyder)
   {
     if(objPoint == null)
       return;

   	LOG.trace(new StringBuffer(stringTable[45]).append(objPoint.getName()).toString());


     /* Points other than ai and di take their proxy from the field
      * of the parent network variable that refers to them.
      */  
     if( !( objPoint.getPointType().equals(BXL10NextGenPointType.xl10_di) || objPoint.getPointType().equals(BXL10NextGenPointType.xl10_ai)) )
     {
         // Only the first parent network variable is used. Its fields are scanned for an ord equal
         // to the point's handle ord.
         INetworkVariable[] networkArr = FunctionalBlockUIUtil.getParentNv(objPoint); 
         if(networkArr!=null && networkArr.length > 0)
         {
             INetworkVariable nvVar = networkArr[0];
             ((BComponent)nvVar).getName();

             Property [] properties = nvVar.getFields();
             BComponent comp;
             if(properties !=null && properties.length > 0)
             {
              comp = (BComponent)nvVar;      
              for (int i = 0; i < properties.length; i++)
              {
               BValue value = comp.get(properties[i]);
               if(value instanceof BOrd)
               {
                 FunctionalBlockUIUtil.LOG.trace(new StringBuffer(stringTable[55]).append(objPoint.getHandleOrd()).append(stringTable[60]).append(value).toString());
                 try
                 {
                   // The first matching field sets the proxy and ends the method. A failure on one
                   // field is printed and the scan moves on.
                   if(((BOrd)value).equals(objPoint.getHandleOrd()))
                   {
                     FunctionalBlockUIUtil.LOG.trace(new StringBuffer(stringTable[49]).append(objPoint.getName()).toString());
                     BLonFloatProxyExt aExt=new BLonFloatProxyExt();
                     aExt.setTargetComp(comp.getName());
                     aExt.setTargetName(properties[i].getName());
                     LOG.trace(new StringBuffer(stringTable[47]).append(objPoint.getFacets(true)).toString());
                     aExt.setDeviceFacets(objPoint.getFacets(true));
                     objPoint.setProxyExt(aExt);
                     aExt.checkStatusValueTypes();
                     return;
                   }
                 }
                 catch(Exception e)
                 {
                   e.printStackTrace();
                 }
                }
              }
             }
         }
         else
         {
           FunctionalBlockUIUtil.LOG.trace(stringTable[52]);
         }  
         return;
       }
       else
       {
         // The spyder must hold a BApplicationLogic under this slot. Its controller model selects
         // the two NV files.
         BApplicationLogic appLogic= (BApplicationLogic)objSpyder.get (stringTable[56]);
         BXL10NextGenParser parser =  BXL10NextGenParser.getInstance();
         BIResourceManager res = appLogic.getResourceManagerObject();
         String strNvFile = parser.getModelUtilityClassName(appLogic.getControllerModel(),stringTable[54]);
         String strFixNvFile = parser.getModelUtilityClassName(appLogic.getControllerModel(),stringTable[58]);
         BFixedNvGenerator fixednv = new BFixedNvGenerator(strNvFile , res, strFixNvFile);

         // ai and di points need a non-default string in this slot. A null or default value
         // returns without attaching a proxy.
         BValue value = objPoint.get(stringTable[51]);
         if(value == null)
         {
            return;
         } 
         else
         { 
           if(value instanceof BString ) 
           {
             if( value.equals(BString.DEFAULT))
             {
               return;
             }
             else
             {
               String xl1Name = ((BString)value).getString();
               FunctionalBlockUIUtil.LOG.trace(new StringBuffer(stringTable[44]).append(xl1Name).toString());
               /* Lower-cases the point name and removes its first space */
               xl1Name = xl1Name.toLowerCase();
               StringBuffer sb = new StringBuffer(xl1Name);
               // Example: "Space Temp" becomes "spacetemp". Only the first space goes, so "a b c"
               // becomes "ab c".
               int i = xl1Name.indexOf(' ');
               sb.deleteCharAt(i);
               xl1Name = sb.toString();
               FunctionalBlockUIUtil.LOG.trace(new StringBuffer(stringTable[46]).append(xl1Name).toString());
               
              /* On micro models, momentary digital inputs and pulse meter or counter inputs use another fixed NV name */
               if(isMicroModel(appLogic.getControllerModel()))
               {
                 if( objPoint.getPointType().equals(BXL10NextGenPointType.xl10_di) )
                 {
                   BBinaryInput diInputs = (BBinaryInput)objPoint.get(stringTable[50]);
                   // The input type ordinal is read by parsing the slot value's text as an
                   // integer.
                   int typeOrdinal = Integer.parseInt(diInputs.get(stringTable[53]).toString());
                   BEnumDIInputType translator = BEnumDIInputType.make(typeOrdinal);
                   boolean mom = isMomentary(translator.toString());
                   if (mom)
                   {
                     LOG.trace(stringTable[59]);
                     xl1Name = stringTable[57];
                   }
                 }
                 else if(objPoint.getPointType().equals(BXL10NextGenPointType.xl10_ai))
                 {
                   BModulatingInput aiInputs = (BModulatingInput)objPoint.get(stringTable[50]);
                   if(isPulseMeter(aiInputs.getSensorName()) || isCounter(aiInputs.getSensorName()))
                   {
                     LOG.trace(stringTable[61]);
                     xl1Name = stringTable[57];
                   }
                 }
               }

               String networkPtName = fixednv.getFixedNvName(xl1Name);
               // When no fixed NV matches, the error is logged and the point keeps its current
               // proxy.
               if(networkPtName == null)
               {
                 FunctionalBlockUIUtil.LOG.error(new StringBuffer(stringTable[48]).append(xl1Name).toString());
               }
               else
               {
                 BLonFloatProxyExt aExt=new BLonFloatProxyExt();
                 aExt.setTargetComp(networkPtName);
                 aExt.setTargetName(xl1Name);
                 objPoint.setProxyExt(aExt);
               }
             }
           }
        }
      }
    }
     
   public BLonComponent getNv(BString strNVName, BLonSpyder objSpyder)
   {
     LOG.trace( new StringBuffer(stringTable[91]).append(strNVName).toString());
     BLonComponent nvComp=null;
     try
     {
       nvComp = objSpyder.getNv(strNVName);
     }
     catch (Exception e)
     {
       e.printStackTrace();
       // Fall back to a copy of the slot with that name
       LOG.trace( stringTable[90]);
       // On failure this returns a new copy of the spyder's child of that name, holding its
       // values, rather than the child itself.
       BLonComponent nv = (BLonComponent)objSpyder.get(strNVName.getString());
       nvComp =(BLonComponent)nv.newCopy();
       nvComp.copyFrom(nv);
     }  
     return nvComp;
   }

   public double convertUnit(String oldUnit, String newUnit, double convertValue)
   {
      // Values that are NaN or infinite as a double, or that become so when narrowed to float, are
      // returned as given, with no conversion or formatting. For example, 1e39 is a finite double
      // but infinite as a float.
      if (Double.isInfinite(convertValue) || 
          Double.isNaN(convertValue) || 
          Float.isInfinite((float)convertValue) || 
          Float.isNaN((float)convertValue))
      {
         LOG.trace( new StringBuffer(stringTable[214]).append(convertValue).toString());
         return(convertValue);
      }
      double indicatedValue = convertValue;
      if(oldUnit != null && newUnit != null)
      {
         LOG.trace( new StringBuffer(stringTable[216]).append(oldUnit).toString());
         LOG.trace( new StringBuffer(stringTable[219]).append(newUnit).toString());
         // Units that differ only by case are treated as the same and are not converted.
         if(!oldUnit.equalsIgnoreCase(newUnit))
         {
            BUnitSystem mySi = BUnitSystem.make(stringTable[7]);
            indicatedValue = mySi.convertToUnit(UnitDatabase.getUnit(oldUnit), UnitDatabase.getUnit(newUnit), convertValue);
            LOG.trace(  new StringBuffer(stringTable[218]).append(indicatedValue).toString());
         }
      }
      else
      {
         LOG.trace( stringTable[215]);
      }
      LOG.trace( new StringBuffer(stringTable[213]).append(indicatedValue).toString());
      BNvUnitsParser xmlParser=getXMLUnitsParserObject();
      // This lookup runs even when a unit is null and no conversion took place. The data type it
      // returns must parse as an integer.
      String strDataType = xmlParser.getDataTypeAttributes(newUnit, stringTable[220]);
      LOG.trace(new StringBuffer(stringTable[221]).append(strDataType).toString());
      // The result is formatted with the formatter for the target unit's data type and then parsed
      // back, so it is rounded to that formatter's precision. With a two-decimal formatter, 21.456
      // would come back as 21.46.
      String strFinal = xmlParser.getFormatter(Integer.parseInt(strDataType)).format(indicatedValue);
      LOG.trace( new StringBuffer(stringTable[217]).append(strFinal).toString());
      indicatedValue = Double.parseDouble(strFinal);
      return (indicatedValue);
   }          


   /**
    * Marks the item and its enclosing macros as modified.
    */
   public static void setLibItemModifiedFlag(BILibItem aLibItem)
   {
      BComponent comp = (BComponent) aLibItem;
      ((BILibItem)comp).setModifiedFlag(1);
      // The loop flags each component whose parent is a macro and stops at the first one whose
      // parent is not a BIMacro. That one is flagged last, and its own parent is left unflagged.
      while(comp.getParent() instanceof BIMacro)
      {
        ((BILibItem)comp).setModifiedFlag(1);
 	    comp = (BComponent) comp.getParent();
      }
      ((BILibItem)comp).setModifiedFlag(1);
   }

   public static void setControlNvRamModified(BIApplication application, boolean flag)
   {
 	 BComponent c = (BComponent) application;
      // Climbs to the outermost component of an unbroken macro chain, which must be a
      // BApplicationLogic or the cast fails.
      while(c.getParent() instanceof BIMacro)
      {
 	    c = (BComponent) c.getParent();
      }
      ((BApplicationLogic) c).setControlNvRamStatus(BBoolean.make(flag));
   }

   public static void setControlNvRamModified(BIMacro macro, boolean flag)
   {
 	 BComponent c = (BComponent) macro;
      while(c.getParent() instanceof BIMacro)
      {
 	    c = (BComponent) c.getParent();
      }
      ((BApplicationLogic) c).setControlNvRamStatus(BBoolean.make(flag));
   }

   public static BBoolean getControlNvRamModified(BIApplication application )
   {
     BComponent c;
	   try
	   {
 	    c = (BComponent) application;
       while(c.getParent() instanceof BIMacro)
       {
    	  c = (BComponent) c.getParent();
       }
       return ((BApplicationLogic) c).getControlNvRamStatus();
      }
      catch (Exception e)
      {
      	e.printStackTrace();
      }
      // Any failure while climbing or reading the status reports the NV RAM as modified.
      return BBoolean.make(true);
   }
}
