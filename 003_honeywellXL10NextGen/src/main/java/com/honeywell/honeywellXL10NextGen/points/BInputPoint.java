package com.honeywell.honeywellXL10NextGen.points;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BForceInputEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BForcedInputValueScreen;
import com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station.IODNetworkHandler;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.library.BLibFolder;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Units;
import com.honeywell.honeywellXL10NextGen.restorer.BInputPointRestorer;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.ModuleChecker;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualParent;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.baja.agent.AgentList;
import javax.baja.control.BNumericWritable;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.control.util.BNumericOverride;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BUnrestrictedFolder;

public class BInputPoint
  extends BNumericWritable
  implements BIOPointInterface, BIXL10VirtualChild
{
  //Encoded string constants, decoded when the class is loaded.
  private static final String[] encodedStrings = {
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
  };

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "pointType"

  /**
   * Slot for the <code>pointType</code> property.
   * @see #getPointType
   * @see #setPointType
   */
  
  public static final Property pointType = newProperty(0, BXL10NextGenPointType.make(0), null);
  
  /**
   * Get the <code>pointType</code> property.
   * @see #pointType
   */
  
  public BXL10NextGenPointType getPointType() {
	  return (BXL10NextGenPointType)get(pointType);
  }
  
  /**
   * Set the <code>pointType</code> property.
   * @see #pointType
   */
  
  public void setPointType(BXL10NextGenPointType v) {
	  set(pointType, v, null);
  }

  //endregion Property "pointType"
  
  //region Type

  @Override
  public Type getType() {
	  return TYPE;
  }
  
  public static final Type TYPE;
  
  static {
	  Class cls = BInputPoint.typeClass;
	  if(cls == null){
		  cls = loadClass(decodeString(decodeChars("")), false);
		  BInputPoint.typeClass = cls;
	  }
	  TYPE = Sys.loadType(cls);
  }

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  boolean emergencyFlag;
  boolean overrideAllowed;
  
  /**check whether this ParentLink is valid or not.
   * @param component.
   * @return true if given link is valid else false.
  */
  public boolean isParentLegal(BComponent component) 
  { 
	  String typeName = component.getType().getTypeName();
	  return (component instanceof BIApplication) || 
		 ((component instanceof BIMacro ) && (getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant)) ||
		 typeName.equalsIgnoreCase(encodedStrings[15]) ||
		 typeName.equalsIgnoreCase(encodedStrings[10]) || 
		 typeName.equalsIgnoreCase(encodedStrings[5]) || 
		 typeName.equalsIgnoreCase(encodedStrings[7]) || 
		 typeName.equalsIgnoreCase(encodedStrings[14]) || 
		 typeName.equalsIgnoreCase(encodedStrings[8]) || 
		 typeName.equalsIgnoreCase(encodedStrings[1]) || 
		 typeName.equalsIgnoreCase(encodedStrings[9]) || 
		 typeName.equalsIgnoreCase(encodedStrings[11]) ||
		 typeName.equalsIgnoreCase(encodedStrings[12]) ||
		 typeName.equalsIgnoreCase(encodedStrings[6]) ||
		 typeName.equalsIgnoreCase(encodedStrings[3]) ||
		 typeName.equalsIgnoreCase(encodedStrings[2]) ||
		 typeName.equalsIgnoreCase(encodedStrings[13]) ||
		 typeName.equalsIgnoreCase(encodedStrings[4]);
  }
 
  /**
   * Get point type.
   *
   * @return value point type as BXL10NextGenPointType.
   */
  public BXL10NextGenPointType getInternalTypeOfObject()
  {
	return getPointType();
  }
  
  /**
   * Set point type.
   *
   * @param value point type as BXL10NextGenPointType.
   */
  public void setInternalTypeOfObject(BXL10NextGenPointType value)
  {
	setPointType(value);
  }

  /**
   * This methods returns facets of this point in respective network.
   *
   * @param networkName name of the network
   *
   * @return facets of this point in Network
   */
  public BFacets getNetworkFacets(String networkName){
    return BUtilityClass.getNetworkFacetFromPoint(this,networkName);
  }

  /**
   * This method sets the facets as internal facet.
   *
   * @param facets the facets for this point
   *
   */
  public void setInternalFacets(BFacets facets){
    setInternalFacets(facets,null);
  }

  /**
   * This method sets the internal facets.
   *
   * @param facets the facets to set to this point
   * @param cx context to pass the lease
   *
   */
  public void setInternalFacets(BFacets facets, Context cx){
	setFacetsProperty(facets, cx);
  }

  /**
   * This methods sets the facets of this point in respective network.
   *
   * @param networkName name of the network
   * @param  facets which need to be set
   */
  public void setNetworkFacets(String networkName, BFacets facets){
	  setNetworkFacets(networkName,facets,null);
  }

  /**
   * This methods sets the facets of this point in respective networkName.
   *
   * @param networkName name of the network
   * @param  facets which need to be set
   */
  public void setNetworkFacets(String networkName, BFacets facets, Context cx){
	if(null == get(networkName)){
	  add(networkName, facets, cx);
	}else{
	  set(getProperty(networkName), facets, cx);
	}
	
  }

  /**
   * This method returns unit name.
   * @return String unit name.
   */
  public String getUnitString(){
	return getUnitString(getFacets());
  }
  
  /**
   * This method returns unit name.
   * @return String unit name.
   */
  public String getUnitString(BFacets facets){
    return BUtilityClass.getUnitString(facets);
  }
  
  private final void setFacetsProperty(BFacets facets, Context cx) {
	  
	  Property[] properties = getPropertiesArray();
	  
	  for(int index = 0; index < properties.length; index++){
	    if(properties[index].getName().compareToIgnoreCase((encodedStrings[57])) == 0){
	      //update the facets now
		  set(BInputPoint.facets, facets, cx);
	      break;
	    } 
	  }
		  
  }  
  
  /**
   * This method returns the ordList for locating emergency override/binary variables.
   *
   * @return BOrd[] of the emergency objects else null.
   */
  public BOrd[] getHandleOfHiddenObject(){
    
    BOrd[] ords = null;
    //check if there is a hidden object conttaining the handle for emergency objects.
    try{
      if(ordClass == null){
        ordClass = loadClass(encodedStrings[59], false);
      }
      ords = (BOrd[]) getChildren(ordClass);
    }catch(Exception e){
      BUtilityClass.LOG.trace(encodedStrings[58], e);
    }
    
    if(ords.length == 0){
      ords = null;
    }
    
    return ords;
  }
  
  /**
   * This method updates the ordList for locating object in the NI calsses that are associated to
   * this point.
   *
   * @param existingOrds ords to be replaced, or null to replace all ords with the given prefix.
   * @param newOrds array of new ords.
   * @param handlePrefix prefix of the slot names holding the ords.
   * @return always false.
   */
  public boolean updateHiddenObjectHandle(BOrd[] existingOrds, BOrd[] newOrds, String handlePrefix){
    
    boolean atleastOneHandleIsUpdated = false;
    BUtilityClass.customLease(this, 0);
    if(null == existingOrds){
      //remove all the exisiting ords in this point.
      Property[] properties = getDynamicPropertiesArray();
      for(int index = 0; index < properties.length; index++){
        if(get(properties[index]).getType() == BOrd.TYPE && properties[index].getName().startsWith(handlePrefix)){
          remove(properties[index]);
        }
      }
      for(int index = 0; index < newOrds.length; index++){
        String name = generateUniqueName(handlePrefix);
        if(null != get(name)){
          set(name, newOrds[index]);
        }else{
          add(name, newOrds[index]);
        }
      }
      atleastOneHandleIsUpdated = false;
    }else{
      Property[] properties = getDynamicPropertiesArray();
      for(int existingOrdsIndex = 0; existingOrdsIndex < existingOrds.length; existingOrdsIndex++){
        for(int propertiesIndex = 0; propertiesIndex < properties.length; propertiesIndex++){
          if(get(properties[propertiesIndex]).getType() == BOrd.TYPE && properties[propertiesIndex].getName().startsWith(handlePrefix) && 
            ((BOrd)get(properties[propertiesIndex].getName())).equals(existingOrds[existingOrdsIndex])){
            if(null == newOrds[existingOrdsIndex]){
              if(null != get(properties[propertiesIndex].getName())){
                remove(properties[propertiesIndex].getName());
              }
            }
    
            if(null != get(properties[propertiesIndex].getName())){
              set(properties[propertiesIndex].getName(), newOrds[existingOrdsIndex]);
            }
    
            break;
          }
        }
      }
     }
    
    return atleastOneHandleIsUpdated;
    
  }  
  
  /**
   * This method generates a unique name to save a ord by appending the next number
   * to the end of the prefix.
   * 
   * @param forWhatUsage. Use is as the prefix.
   * @return unique name for a ord under a point.
   */
  private final String generateUniqueName(String forWhatUsage){
    
    int currMax = -1;
    Property[] properties = getDynamicPropertiesArray();
    
    for(int index = properties.length - 1; index >= 0; --index){
      if(get(properties[index]) instanceof BOrd){
        String name = properties[index].getName();
        
        int pos = name.indexOf(forWhatUsage, 0);
        if(pos != -1){
          String subStr = name.substring(forWhatUsage.length());
          int ordNumber = BInteger.decode(subStr);
          if(currMax < ordNumber){
            currMax = ordNumber;
          }
        } 
      }
    }
    
    currMax++;
    return forWhatUsage + currMax;
  }
  
  /**
   * make this point invalid to the device or the CxLogic.
   *
   * @param networkName to be set as invalid network name.
   */
  public boolean makePointInvalidForNetwork(String networkName){
    return BUtilityClass.makePointInvalidForNetwork(this,networkName);
  }

  /**
   * make this point invalid to the device or the CxLogic.
   *
   */
  public boolean makePointInvalid(){
	return BUtilityClass.makePointInvalidForNetwork(this,null);
  }

  /**
   * make this point invalid to the device or the CxLogic.
   *
   * @param networkName to be set as invalid network name.
   */
  public boolean makePointInvalid(String networkName){
	return BUtilityClass.removedObjectOrdFromPoint(this, networkName);
  }

  /**
   * is this point invalid to the device or the CxLogic.
   */
  public boolean isPointInvalid(){
	return isPointInvalid(null);
  }

  /**
   * is this point invalid to the device or the CxLogic.
   *
   * @param networkName name of the network.
   */
  public boolean isPointInvalid(String networkName){
	return BUtilityClass.isPointInvalid(this,networkName);
  }
  
  public void setValidIcon(){
  }

  /**
   * This method sets the internal unit name to the point.
   *
   * @param internalUnitName the new internal unit name for this point.
   */
  public void setInternalUnitName(String internalUnitName){

    BFacets ruleBasedFacet = getFacets();
    if(ruleBasedFacet != null){
      ruleBasedFacet = BFacets.make(ruleBasedFacet, BFacets.make(encodedStrings[67], internalUnitName));
    }else{
      ruleBasedFacet = BFacets.make(encodedStrings[67], internalUnitName);
    }

    setInternalFacets(ruleBasedFacet);
  }

  /**
   * This method sets the current value to the point.
   *
   * @param strValue the new value for this point.
   */
  public void setPointValue(String strValue){
    
    if((getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant) || 
      (getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci)){
      BFacets ruleBasedFacet = getFacets();
      if(ruleBasedFacet != null){
        ruleBasedFacet = BFacets.make(ruleBasedFacet, BFacets.make(encodedStrings[32], strValue));
      }else{
        ruleBasedFacet = BFacets.make(encodedStrings[32], strValue);
      }
  
      setInternalFacets(ruleBasedFacet);
    }
  }
  
  /**
   * This method returns the value at the point as String.
   *
   * @return String the value of the point.
   */
  public String getPointValue(){
    
    String strValue = null;
    
    if((getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant) || 
       (getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci)){
      BFacets ruleBasedFacet = getFacets();
      if(ruleBasedFacet != null){
        if(ruleBasedFacet.get(encodedStrings[32]) != null){
          BObject objectValue = ruleBasedFacet.get(encodedStrings[32]);
          if(objectValue instanceof BDouble){
            strValue = String.valueOf(((BDouble)objectValue).getDouble());
          }else if(objectValue instanceof BFloat){
            strValue = String.valueOf(((BFloat)objectValue).getDouble());
          }else if(objectValue instanceof BString){
	        strValue = ((BString)objectValue).getString();
          }
        }
      }
    }
    
    return strValue;
  }
  
  public void started(){
	try{
	  super.started();
	  try{
	    new BInputPointRestorer().restore(this);
	  }catch(Exception e){
        //LOG : Restoration failed.
        BUtilityClass.LOG.trace(encodedStrings[43], e);
      }
      
      BComplex macroItem = getParent();
      if(null == macroItem || !(macroItem instanceof BIMacro && ((BIMacro)macroItem).getSkipStarted())){
	    for(int index = 1; index <= 16; index++){
          Slot objectSlot = getSlot(encodedStrings[45]+index);
          if(objectSlot != null){
		    setFlags(objectSlot, getFlags(objectSlot) | 4);
		  }
	    }
	    
	    Slot objectSlot = getSlot(encodedStrings[44]);
	    setFlags(objectSlot, getFlags(objectSlot) | 4);
      
	    if(null != macroItem && macroItem instanceof BIMacro){
	    
		  //get root macro item.
		  BIMacro rootMacroItem = BUtilityClass.getRootMacroItem((BIMacro)macroItem);
	
		  //check if the rootMacroItem is started or not.
		  if(1 != BUtilityClass.getStartedFlagStatus(rootMacroItem)){
		    //check for the resource manager.
		    if(null != rootMacroItem.getResourceManagerObject()){
		      //clear the forced write info from the point.
              BForcedInputValueScreen.cleanAllForcedValues(new BComponent[]{this});
              
              //post the components started message.
              ((BIMacro)getParent()).componentStarted(this);
             
		      //cal BIMacroLogic that an input point is added.
			  rootMacroItem.logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
		    }
		  }else{
		    //used for checking the object handle
		    BPointManager.checkNwObjectOrdAndMakePointInvalid(this);
		  }
	    }
      }
	}catch(Exception exception){
	  //Print the exception.
	  exception.printStackTrace();
	}finally{
	  try{
	    //try to remove the point from the proxy.
	    BUtilityClass utility = new BUtilityClass();
	    if(!(getProxyExt() instanceof BNullProxyExt)){
	      utility.RemoveProxyToThePoint(this);
	    }
	  }catch(Exception exception){
	    //Print the exception.
	    exception.printStackTrace();
	  }finally{
	    if(get(encodedStrings[46]) != null){
	      remove(encodedStrings[46]);
	    }
	  }
	}
  }
  
  public void stopped(){
    try{
	  super.stopped();
  	  BComplex objComp = (BComplex) getParent();
      if((objComp != null) && (objComp instanceof BIMacro)){
        BIMacro macroItem = (BIMacro)objComp;
        //check if the macro item is stopped or not.
        if(1 != BUtilityClass.getStoppedFlagStatus(macroItem)){
          //check for the resource manager.
          if(null != macroItem.getResourceManagerObject()){
            //post the components stopped message.
      	    ((BIMacro)getParent()).componentStopped(this);
      	  
	        //cal BIMacroLogic that an input point is removed.
	        if(((BComponent)objComp).isRunning()){
	          macroItem.logicModified(BLogicModifiedEnum.xl10_RemovalOfBlock, null);
	        }
          }
        }
      }
    }catch(Exception exception){
	  //Print the exception.
	  exception.printStackTrace();
	}
  } 
  
  public void changed(Property property, Context cx){
	
	if(VirtualSupport.isLoadContext(cx)){
	
	  return;
	}
	
	BDouble value = null;
	try{
	  if(((getPointType() == BXL10NextGenPointType.xl10_nci) || (getPointType() == BXL10NextGenPointType.xl10_constant)) && 
		  (null != property) && property.getType().getTypeName().equalsIgnoreCase(encodedStrings[40])){
		//if either NCI or Constant. Sync the point value to the facet value.
		BFacets facets = getFacets();
        if(null != facets){
      	  BObject objectValue = facets.get(encodedStrings[32]);
      	  if(objectValue instanceof BDouble){
      	    value = (BDouble) objectValue;
          }else if(objectValue instanceof BFloat){
      	    value = BDouble.make(((BFloat)objectValue).getDouble());
          }else if(objectValue instanceof BString){
      	    value = BDouble.make(((BString)objectValue).getString());
		  } 
		    
		  if(null != value)
			set(value);
        }
      } 
	}catch(Exception e){
	  e.printStackTrace();
	}
  } 
  
  /**
   * Returns custom icon
   * @return BIcon
   */
  public BIcon getIcon(){
	BIcon customIcon = super.getIcon();
	
	if(getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai){
	  if(isPointInvalid()){
	    BComplex objComp = (BComplex) getParent();
	    if((objComp != null) && (objComp instanceof BIApplication)){
		  customIcon = BIcon.make(encodedStrings[20] +
								TYPE.getModule().getModuleName() +
								encodedStrings[26]);
	    }else{
	      customIcon = BIcon.make(encodedStrings[20] +
			  					TYPE.getModule().getModuleName() +
			  					encodedStrings[22]);
	    }
	  }else{
        customIcon = BIcon.make(encodedStrings[20] +
		                        TYPE.getModule().getModuleName() +
		                        encodedStrings[22]);
	  }
	}
	
	if(getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant){
	  if(isPointInvalid()){
	    BComplex objComp = (BComplex) getParent();
	    if((objComp != null) && (objComp instanceof BIMacro)){
		  customIcon = BIcon.make(encodedStrings[20] +
								TYPE.getModule().getModuleName() +
								encodedStrings[18]);
	    }else{
	      customIcon = BIcon.make(encodedStrings[20] +
			  					TYPE.getModule().getModuleName() +
			  					encodedStrings[19]);
	    }
	  }else{
        customIcon = BIcon.make(encodedStrings[20] +
		                        TYPE.getModule().getModuleName() +
								encodedStrings[19]);
	  }
	}
	
	if(getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di){
	  if(isPointInvalid()){
	    BComplex objComp = (BComplex) getParent();
	    if((objComp != null) && (objComp instanceof BIApplication)){
		  customIcon = BIcon.make(encodedStrings[20] +
								TYPE.getModule().getModuleName() +
								encodedStrings[23]);
	    }else{
	      customIcon = BIcon.make(encodedStrings[20] +
			  					TYPE.getModule().getModuleName() +
			  					encodedStrings[24]);
	    }
	  }else{
        customIcon = BIcon.make(encodedStrings[20] +
		                        TYPE.getModule().getModuleName() +
								encodedStrings[24]);
	  }
	}
	
	if(getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci){
	  if(isPointInvalid()){
	    BComplex objComp = (BComplex) getParent();
	    if((objComp != null) && (objComp instanceof BIApplication)){
		  customIcon = BIcon.make(encodedStrings[20] +
								TYPE.getModule().getModuleName() +
								encodedStrings[25]);
	    }else{
	      customIcon = BIcon.make(encodedStrings[20] +
			  					TYPE.getModule().getModuleName() +
			  					encodedStrings[16]);
	    }
	  }else{
        customIcon = BIcon.make(encodedStrings[20] +
		                        TYPE.getModule().getModuleName() +
								encodedStrings[16]);
	  }
	}
	
	if(getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi){
	  if(isPointInvalid()){
	    BComplex objComp = (BComplex) getParent();
	    if((objComp != null) && (objComp instanceof BIApplication)){
		  customIcon = BIcon.make(encodedStrings[20] +
								TYPE.getModule().getModuleName() +
								encodedStrings[21]);
	    }else{
	      customIcon = BIcon.make(encodedStrings[20] +
			  					TYPE.getModule().getModuleName() +
			  					encodedStrings[17]);
	    }
	  }else{
        customIcon = BIcon.make(encodedStrings[20] +
		                        TYPE.getModule().getModuleName() +
								encodedStrings[17]);
	  }
	}
	
	return customIcon;
  }
  
  /* (non-Javadoc)
   * @see javax.baja.sys.BComponent#getAgents(javax.baja.sys.Context)
   */
  public AgentList getAgents(Context cx)
  {
	AgentList agents = super.getAgents(cx);
	
	//Remove the unwanted agents from the list.
	for(int index = 0; index < agents.size(); ++index)
	{
      if(agents.get(index).getAgentType().getTypeName().equals(encodedStrings[62]))
        { agents.remove(index--); continue; }
      else if(agents.get(index).getAgentType().getTypeName().equals(encodedStrings[63]))
        { agents.remove(index--); continue; }
      else if(agents.get(index).getAgentType().getTypeName().equals(encodedStrings[65]))
        { agents.remove(index--); continue; }
      
      if((!BApplicationLogic.bDebugFlag) && (agents.get(index).getAgentType().getTypeName().equals(encodedStrings[64])))
        agents.remove(index--);
	}
	
	return agents;
  }
  
  /* (non-Javadoc)
   * @see javax.baja.sys.BComponent#doCheckLink(javax.baja.sys.BComponent, javax.baja.sys.Slot, javax.baja.sys.Slot, javax.baja.sys.Context)
   */
  protected LinkCheck doCheckLink(BComponent source, Slot p1, Slot p2, Context cx){
	super.doCheckLink(source,p1,p2, cx);
	
	if(cx instanceof BasicContext){
	  if((cx != null) && (!cx.equals(Context.commit)) && (!cx.equals(Context.copying)) && (!cx.equals(Context.decoding))){
	    if((p2.asProperty().getType().getTypeName().equalsIgnoreCase(encodedStrings[29]))){
		  return LinkCheck.makeInvalid(encodedStrings[28]);
	    }
	    return LinkCheck.makeValid();
	  }		
	}
	
	return LinkCheck.makeValid();
  }
  
  public void setPointIcon(BIcon icon1){
    
    if(null != get(encodedStrings[55]))
      set(encodedStrings[55], icon1);
  }
  
  /**
   * This method clears the fall back of this point.
   * 
   * @param currentMode the current mode of the device in which clearing of NCI facets is required.
   */
  public void clearFallback(IDeviceMode currentMode){
    setFallback(new BStatusNumeric(0.0, BStatus.nullStatus));
  }
  
  /**To set continuos value at point*/
  public void setContinuosValue(BStatusNumeric statusNumeric) {
	setIn9(statusNumeric);
  }
  
  /**To get continuos value at point*/
  public BStatusNumeric getContinuosValue() {
	return getIn9();
  }

  /**To clear continuos value at point
  */
	public void clearContinuosValue() {
	setIn9(new BStatusNumeric(0.0, BStatus.nullStatus));
  }
	
  /**
   * Method to get point Minimum value.
   * 
   * @param piranhaModeEnum value which indicates the recource mode in which we are looking for the min value of the point.
   *
   * @return double value of min facet.
   */
  public double getMinValue(BPiranhaModeEnum piranhaModeEnum)
  {
	try{
	  BFacets pointFacets = null;
	  
	  if((piranhaModeEnum.getOrdinal() == 1) || (piranhaModeEnum.getOrdinal() == 0)){
	    BXL10NextGenPointType inputPointType = getPointType();
	    if((BXL10NextGenPointType.xl10_ai == inputPointType) || (BXL10NextGenPointType.xl10_constant == inputPointType)){
	      pointFacets = getFacets();
	    }
	    else{
	      pointFacets = getManagerFacets();
	    }
	  }else{
	    pointFacets = getFacets();
	  }
	  
	  return new BStatusNumeric(Double.parseDouble(pointFacets.getFacet(encodedStrings[38]).toString())).getValue();
	}catch(Exception e){
	  e.printStackTrace();
	}
	
	return (new BStatusNumeric(BHoneywellUtil.FL_VALID_LIMIT * (-1))).getValue();
  }
  
  /**
   * get the maximum value
   * @param piranhaModeEnum value which indicates the recource mode in which we are looking for the max value of the point.
   * @return double value of max facet.
   */
  public double getMaxValue(BPiranhaModeEnum piranhaModeEnum)
  {
	try{
	  BFacets pointFacets = null;
	  
	  if((piranhaModeEnum.getOrdinal() == 1) || (piranhaModeEnum.getOrdinal() == 0)){
	    BXL10NextGenPointType inputPointType = getPointType();
	    if((BXL10NextGenPointType.xl10_ai == inputPointType) || (BXL10NextGenPointType.xl10_constant == inputPointType)){
	      pointFacets = getFacets();
	    }else{
	      pointFacets = getManagerFacets();
	    }
	  }else{
	    pointFacets = getFacets();
	  }
	  
	  return new BStatusNumeric(Double.parseDouble(pointFacets.getFacet(encodedStrings[35]).toString())).getValue();
	}catch(Exception e){
	  e.printStackTrace();
	}
	
	return BHoneywellUtil.FL_VALID_LIMIT;
  }
  
  public String getInternalFacetUnitName(){
    BObject internalFacetUnitPoint = getFacets().getFacet(encodedStrings[31]);
    String unitName = null;
    
    if(internalFacetUnitPoint != null){
      unitName = ((BUnit)internalFacetUnitPoint).getUnitName();
      if(BXL10NextGenPointType.xl10_ai == getPointType()){
        unitName = BUtilityClass.lx.getText(unitName);
      }
    } else {
      unitName = getUnitLessName(BPiranhaModeEnum.SimulationMode);
    }
    
    return unitName;
  }
  
  public String getUnitLessName(BPiranhaModeEnum piranhaModeEnum){
	double minValue = getMinValue(piranhaModeEnum);
    
    double maxValue = getMaxValue(piranhaModeEnum);
    
    SpyderUnits spyderUnits = SpyderUnits.getInstance();
    
    String unitOfMeasurement1 = encodedStrings[52];
    if(!isWithinUnitRange(spyderUnits, unitOfMeasurement1, minValue, maxValue))
    {
      unitOfMeasurement1 = encodedStrings[53];
      if(!isWithinUnitRange(spyderUnits, unitOfMeasurement1, minValue, maxValue))
      {
        unitOfMeasurement1 = encodedStrings[50];
        if(!isWithinUnitRange(spyderUnits, unitOfMeasurement1, minValue, maxValue))
        {
          unitOfMeasurement1 = encodedStrings[51];
          if(!isWithinUnitRange(spyderUnits, unitOfMeasurement1, minValue, maxValue))
          {
            unitOfMeasurement1 = encodedStrings[49];
            if(!isWithinUnitRange(spyderUnits, unitOfMeasurement1, minValue, maxValue))
              return encodedStrings[52];
          }
        }
      }
    }
    return unitOfMeasurement1;
  }
  
  private final boolean isWithinUnitRange (SpyderUnits spyderUnits, String unitOfMeasurement, double minimumValue, double maximumValue)
  {
    Units units1 = spyderUnits.getCategoryByUnitName(unitOfMeasurement).getUnitByName(unitOfMeasurement);
    float units2 = units1.getMin();
    float units3 = units1.getMax();
    if(((float)minimumValue >= units2) && ((float)maximumValue <= units3))
      return true;
    else
      return false;
  }
  
  /**
   * return range
   * @param piranhaModeEnum value which indicates the recource mode in which we are looking for the range of the point.
   * @return BEnumRange range
   */
  public BEnumRange getRange(BPiranhaModeEnum piranhaModeEnum)
  {
	BFacets pointFacets = null;
    
    if((piranhaModeEnum.getOrdinal() == 1) || (piranhaModeEnum.getOrdinal() == 0)){
      pointFacets = getManagerFacets();
    } else {
      pointFacets = getFacets();
    }
	  
	if(pointFacets != null){
		BObject range = pointFacets.getFacet(encodedStrings[27]);
		if(range != null){
		  return (BEnumRange) range;
		}
	}
	
		return  null;
  }
  
  /**
   * Return Low Limit Value
   * @return double value.
   */
  public double getLowLimitValue()
	{
        BValue val = get(encodedStrings[66]);
		if(val != null){
			return ((BStatusNumeric)val).getValue();
		}
		return 0.0;
	}

  
 /**
  * Return High Limit Value
  * @return double value.
  */
 public double getHighLimitValue(){
   if(get(encodedStrings[47]) != null)
     return ((BStatusNumeric)get(encodedStrings[47])).getValue();
   
   return BHoneywellUtil.FL_VALID_LIMIT;
 }
  
  /**
   * Method to get the written unit name of the Binary input point.
   * 
   * @return The string representation of the UOM meaning "On" and "Off".
   */
  public String getWrittenUnitName(String uiValConf)
  {
	String localFacetName;
	if((uiValConf.equalsIgnoreCase(BForceInputEnum.Sine.getDisplayTag(null))) ||
			(uiValConf.equalsIgnoreCase(BForceInputEnum.Cosine.getDisplayTag(null))) ||
			(uiValConf.equalsIgnoreCase(BForceInputEnum.Range.getDisplayTag(null))))
	  localFacetName = encodedStrings[60];
	else
	  localFacetName = encodedStrings[31];
	
    BValue val = get(localFacetName);
	
	if(val != null){
	  return ((BStatusString)val).getValue();
	}
	return null;
  }
  
  /**
   * Method to get the point unit type.
   * 
   * @param piranhaModeEnum value which indicates the recource mode in which we are looking for the unit type of the point.
   *
   * @return String value of the unit type facet.
   */
  public String getUnitType(BPiranhaModeEnum piranhaModeEnum){
    
	BFacets pointFacets = null;
    
    if((piranhaModeEnum.getOrdinal() == 1) || (piranhaModeEnum.getOrdinal() == 0)){
      BXL10NextGenPointType inputPointType = getPointType();
      if((BXL10NextGenPointType.xl10_ai == inputPointType) || (BXL10NextGenPointType.xl10_constant == inputPointType)){
        pointFacets = getFacets();
      }else{
        pointFacets = getManagerFacets();
      }
    }else{
      pointFacets = getFacets();
    }
      
    return pointFacets.getFacet(encodedStrings[48]).toString();
  }
  
  /**
   * This method as the name suggest will attach a readProxyOfCorrectType to this point.
   *
   * @param modeOfOperationObject the object carrying this point.
   */
  public void AttachProxyIfNull(IDeviceMode modeOfOperationObject){
	
	IODNetworkHandler proxyAttachObject= null;
	// get the network handler from the modelFactoryProvider reference for the device
	proxyAttachObject = BUtilityClass.getModelFactoryReference(((BApplicationLogic) ((BComponent)modeOfOperationObject).get(BInputPoint.encodedStrings[30])).getControllerModel()).getIODNetworkHandler();
	int pointType = getPointType().getOrdinal();
	if((null != modeOfOperationObject) &&
	   ((2 == pointType) ||
		(1 == pointType)) &&
	   (1 == modeOfOperationObject.getEffectiveMode().getOrdinal())){
	  
	  boolean readProxyExt = (getProxyExt() instanceof BNullProxyExt);
	  boolean manyToOneNVI = BUtilityClass.isManyToOneNVI(this);
	  if(readProxyExt && !manyToOneNVI){
		//Attach the proxyExt
		proxyAttachObject.attachProxyToInputPoint(this,((IOnlineNetworkInterfaceHandler)modeOfOperationObject));
	    ((IOnlineNetworkInterfaceHandler) modeOfOperationObject).forceWrite(this);
	  }
	}
  }
  
  //Emergency type of override.
  public void doEmergencyOverride(BDouble Value){
	
	BIMacro rMacro;
	boolean bInvokeBNis = true;
	
	if((null != getParent()) && (getParent() instanceof BIMacro)){
	  
	  //get the rootMacro
	  rMacro = BUtilityClass.getRootMacroItem((BIMacro)getParent());
	  if(rMacro != null){
		IOnlineNetworkInterfaceHandler device = (IOnlineNetworkInterfaceHandler) ((BComponent)rMacro).getParent();
		if(device != null){
		  overrideAllowed = checkIfUIValConfForBinary(device, Value);
		  if(!overrideAllowed){
			bInvokeBNis = false;
		  }
		}
	  }
	}
	
	if(bInvokeBNis){
	  //set the override flag to true
	  setOverrideFlag();
	  
	  //Set the value to the point.
	  super.doEmergencyOverride(Value);
	}
  }
  
  public void doOverride(BNumericOverride overriding){
	
	BIMacro rMacro;
	boolean bInvokeBNis = true;
	
	if((null != getParent()) && (getParent() instanceof BIMacro))
	{
	  //get the rootMacro
	  rMacro = BUtilityClass.getRootMacroItem((BIMacro)getParent());
	  if(rMacro != null){
		IOnlineNetworkInterfaceHandler device = (IOnlineNetworkInterfaceHandler) ((BComponent)rMacro).getParent();
		if(device != null){
		  overrideAllowed = checkIfUIValConfForBinary(device, BDouble.make(overriding.getValue()));
		  if(!overrideAllowed){
			bInvokeBNis = false;
		  }
		}
	  }
	}
	
	if(bInvokeBNis){
	  //set the override flag to true
	  setOverrideFlag();
	  
	  //Set the value to the point.
	  super.doOverride(overriding);
	}
  }
  
  public void doSet(BDouble Value){
	
	BIMacro rMacro;
	boolean bInvokeBNis = true;
	
	if((null != getParent()) && (getParent() instanceof BIMacro))
	{
	  //get the rootMacro
	  rMacro = BUtilityClass.getRootMacroItem((BIMacro)getParent());
	  if((rMacro != null) && !(((BComponent)rMacro).getParent() instanceof BLibFolder || ((BComponent)rMacro).getParent() instanceof BUnrestrictedFolder)){
		IOnlineNetworkInterfaceHandler device = (IOnlineNetworkInterfaceHandler) ((BComponent)rMacro).getParent();
		if(device != null){
		  overrideAllowed = checkIfUIValConfForBinary(device, Value);
		  if(!overrideAllowed){
			bInvokeBNis = false;
		  }
		}
	  }
	}
	
	if(bInvokeBNis){
	  //set the override flag to true
	  setOverrideFlag();
	  
	  //Set the value to the point.
	  super.doSet(Value);
	}
  }
  
  /**
   * This method will take the overrideFlag from the sub-slot.
   *
   * @return true if this method was invoked from doEmergencyOverride or doOverride of the Property else value will be false.
   */
  private final boolean takeOverrideFlag() throws Exception
  {
	BUtilityClass.customLease(this, 5);
	BValue valueClassObject = get(encodedStrings[39]);
	if(valueClassObject != null){
	  boolean flagValue = ((BBoolean)valueClassObject).getBoolean();
	  remove(encodedStrings[39]);
	return flagValue;
	}
	else
		throw new Exception(encodedStrings[54]);
  }
  
  /**
   * This method will set the sub-slot value to false in the property.
   */
  private final void clearOverrideFlag(){
	 
	if(null == get(encodedStrings[39])){
	  add(encodedStrings[39], BBoolean.FALSE);
	}else{
	  //Set the value of the slot to False.
	  set(encodedStrings[39], BBoolean.FALSE);
	}
  }
  
  /**
   * This method will set the sub-slot value to true in the property.
   */
  private final void setOverrideFlag(){
	if(null != get(encodedStrings[39])){
	  //Set the value of the slot to True.
	  set(encodedStrings[39], BBoolean.TRUE);
	}
  }
  
  public BForceInputEnum getActiveMode(){
    
    //Active mode is based on this input point priority mentained in its input section getActiveLevel.
    switch(getActiveLevel().getOrdinal()){
      case 1:
	   return BForceInputEnum.EmergencyOverride;
      case 8:
	   return BForceInputEnum.Override;
      case 9:
        //return the mode stored on the point, if any.
        BForceInputEnum activeMode = (BForceInputEnum)get(encodedStrings[41]);
        if(null != activeMode){
          return activeMode;
        }else{
          return BForceInputEnum.Auto;
        }
      case 17:
        //check for the fallback and that nulling.
        if(getFallback().getStatus() != BStatus.nullStatus){
          return BForceInputEnum.Set;
        }else{
          //return the mode stored on the point, if any.
          activeMode = (BForceInputEnum)get(encodedStrings[42]);
          if(null != activeMode){
            return activeMode;
          }else{
            return BForceInputEnum.Auto;
          }
        }
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      default:   
    }
    
    return BForceInputEnum.Auto;
  }
  
  /**
   * Update the FallBackValue Facet in this point.
   */
  public void updateFallbackWithFacetValue(){
    
    if(BXL10NextGenPointType.xl10_nci == getPointType()){
      BStatusNumeric statusNumericValue = getFallback();
      BFacets facets = getFacets();
      double doubleVal = 0.0;
      statusNumericValue.setValue((BDouble.make(facets.get(encodedStrings[32]).toString())).getDouble());
    }
    
  }
  
  /**
   * Updates the facet value of an NCI point from its fallback value. If the value has changed it is
   * also written to the device, and the network interface managers are updated.
   * 
   * @param mode resource mode object
   * @param moveInFacetValue value passed on to the network interface managers.
   */
  public void updateFacetsAndDeviceOnSet(IDeviceMode mode, boolean moveInFacetValue){
    
    if((null == mode) || (BXL10NextGenPointType.xl10_nci != getPointType())){
      //If the parameter is null , the concept of updating the point facet value to logic does not arrive.
      return;
    }
    
    boolean facetModified = true;
    
    BUtilityClass.customLease(this, 5);
    BStatusNumeric statusNumericValue = getFallback();
    BFacets facets = getFacets();
    double facetValue = 0.0;
    double facetValue1 = statusNumericValue.getValue();
    boolean bFacetInvalidFlag = true;
    boolean bValueInvalidFlag = false;
    try{
      //get the facet value for this point.
      facetValue = (BDouble.make(facets.gets(encodedStrings[32], encodedStrings[33]))).getDouble();
      bFacetInvalidFlag = BHoneywellUtil.isInvalid(String.valueOf(facetValue));
      bValueInvalidFlag = BHoneywellUtil.isInvalid(String.valueOf(facetValue1));
      if((!bFacetInvalidFlag) && (!bValueInvalidFlag)){
	    DecimalFormat formatter = BUtilityClass.getFormatter(Integer.parseInt(facets.get(encodedStrings[34]).toString()));
	    formatter.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
	    facetValue = Double.parseDouble(formatter.format(facetValue));
		facetValue1 = Double.parseDouble(formatter.format(facetValue1));
	  }
	}catch(Exception exception){
      exception.printStackTrace();
    }
	  
	if((bFacetInvalidFlag) && (bValueInvalidFlag))
	  facetModified = false;
	else if(((!bFacetInvalidFlag) && (!bValueInvalidFlag)) && (facetValue == facetValue1))
	  facetModified = false;
	
    setInternalFacets(BFacets.make(facets, BFacets.make(encodedStrings[32], Double.toString(statusNumericValue.getValue()))));
      
    BApplicationLogic logicObj = (BApplicationLogic) ((BComponent)mode).get(encodedStrings[30]);
    int module = logicObj.getCompileStatus(null);
      
    if((module == 0) || (1 == module)){
      //update the device with this value.
      if((1 != mode.getEffectiveMode().getOrdinal()) && (1 != mode.getRequestedMode().getOrdinal()) && facetModified){
        if(null != mode)
          ((ISpyderDevice)mode).getSpyderDataManager().updateNSOrAIOffsetList(this, (float)statusNumericValue.getValue());
        BUtilityClass.setNciValuesModified(logicObj, null);
      }
      
      BOrd[] ords = getHandleOfHiddenObject();
      if(null != ords){
        if((ords.length > 0) && (null != ((BComponent)ords[0].resolve(this).get()))){
          BIApplication applicationLogic = (BIApplication) BUtilityClass.getRootMacroItem((BIApplication)getParent());
          BINIManager[] manager = applicationLogic.getApplicationManager().getNIManagers((BIApplication)getParent());
          for(int index=0; index < manager.length; index++){
            //Update all the NIManager's point entries.
            manager[index].updatePointFacetValueToDeviceNS(this, String.valueOf(statusNumericValue.getValue()),(BComponent)mode, moveInFacetValue);
          }
        }
      }
    }
    
  }
  
  
  /**
   * This method returns the parent virtual value of this input point.
   *
   * @return the parent virtual working object else null.
   */
  public BIXL10VirtualParent getVirtualParent(){
    return VirtualSupport.getVirtualParent(this);
  }
  
  /**
   * This method returns the parent virtual value component of this input point.
   *
   * @return the parent virtual working object else null.
   */
  public BComponent getVirtualParentComponent(){
    
    BComponent virtualParentComponent = null;
    
    BIXL10VirtualParent virtualParent = getVirtualParent();
    if((null != virtualParent) && (virtualParent instanceof BComponent)){
      virtualParentComponent = (BComponent)virtualParent;
    }
    
    return virtualParentComponent;
  }
  
  /**
   * Lease the virtual parent of this point for the given duration.
   *
   * @param duration lease duration.
   */
  public void leaseVirtualParent(int duration){
    
    BComponent virtualParentComponent = (BComponent)getVirtualParentComponent();
    if(null != virtualParentComponent)
      BUtilityClass.customLease(virtualParentComponent,0, duration);
  } 
  
  /**
   * This method leases the virtual parent with the default duration.
   */
  public void leaseVirtualParent(){
    leaseVirtualParent(60000);
  }
  
  /**
     * Call this method to notify the output point that the point is subscribed.
     * 
     */
  public void subscribeVirtualParent(){
    
    if(getVirtualParent() != null){
      getVirtualParent().componentInUse();
    }  
  }
  
  /**
     * Call this method to notify the output point that the point is not subscribed.
     * 
     */
  public void unsubscribeVirtualParent(){
    
    if(getVirtualParent() != null){
      getVirtualParent().componentNotInUse();
    }  
  }
  
  public final BOrd getNavOrd(){
    
    //check if this comp is in the library or not.
    if(VirtualSupport.isInLibrary(this))
      return super.getNavOrd();
    
    BOrd navOrd = VirtualSupport.getChildNavOrd(this);
    
    return navOrd;
  }
  
  public BInteger isAttachedToUICalOffset(){
    return ((BIApplication)getParent()).getApplicationManager().isAttachedToUICalOffset(this);
  }
  
  public String isAttachedToTimeObject(){
    return ((BIApplication)getParent()).getApplicationManager().isAttachedToTimeObject(this);
  }
  
  public String isAttachedToTempSetPointBlock(){
    return ((BIApplication)BUtilityClass.getParentMacro(this)).getApplicationManager().isAttachedToTempSetPointBlock(this);
  }
  
  private final BFacets getManagerFacets(){
    BIApplication macroItem = (BIApplication)BUtilityClass.getParentMacro(this);
    //only the first manager is used.
    BINIManager manager = macroItem.getApplicationManager().getNIManagers(macroItem)[0];
    return manager.getNetworkFacets(this);
  }
  
  /**
   * This custom method will check whether a value may be written to this point with the conf at the UI.
   *
   * @param onlineResourceManager resource manager object.
   * @param inputValue value given for the operation.
   * @return false if a non-zero value is written to an NCI whose UI conf is binary, else true.
   */
  public boolean checkIfUIValConfForBinary(IOnlineNetworkInterfaceHandler onlineResourceManager, BDouble inputValue){
	try{
	  if(((BXL10NextGenPointType.xl10_nci == getPointType())) &&
		  ((checkIfUIConfAsBinary(onlineResourceManager))) &&
		  (((BFloat.make(inputValue.toString())).getFloat() != 0.0)))
		//we are looking for writes of any values other than 0 with a binary being given a UI conf...
		return false;
	}catch(Exception e){
	  e.printStackTrace();
	}
	
	return true;
  }
  
  /**
   * This custom method will check weather the conf at the UI is configured as analog or binary.
   *
   * @param onlineResourceManager resource manager object.
   * @return true is UIConf is really binary, else false.
   */
  public boolean checkIfUIConfAsBinary(IOnlineNetworkInterfaceHandler onlineResourceManager){
	try{
	  if((BXL10NextGenPointType.xl10_nci == getPointType())){
        BApplicationLogic logicController = (BApplicationLogic) ((BComponent)onlineResourceManager).get(encodedStrings[30]);
        BINIManager[] NIManagers = logicController.getApplicationManager().getNIManagers(logicController);
        for(int index = 0; index < NIManagers.length; index++){
          //get the UI calibration point for this input point if avaialble.
          BInteger returnValue = NIManagers[index].isAttachedToUICalOffset(this);
          if((null != returnValue) && (returnValue.getInt() != -2)){
            //just take one attchment.
            return BUtilityClass.isUIConfiguredAsBinary(BPointManager.getFieldForPoint(NIManagers[index].getBackendNetworkObject(logicController, null, this)[0], this).getName(), logicController);
          }
        }
	  }
	}catch(Exception e){
	  e.printStackTrace();
	}
	
	return false;
  }
  
  public void setPVID(int pvio, Context cx){
	BUtilityClass.setPVIDToPoint(this, pvio, cx);
  }
  
  public void clearPVID(Context cx){
	BFacets facet = getFacets();
	if(facet != null){
	  BInteger.MAX.getInt();
	  if(facet.get(encodedStrings[0])!= null){
        //clear the PVID from the internal facets.
	    setInternalFacets(BFacets.makeRemove(facet, encodedStrings[0]), cx);
      }
	}
  }

  /** The facet the PVID of a point is kept in, the one clearPVID removes. */
  public static String getPVIDFacetName(){
	return encodedStrings[0];
  }

  /** The name of the numbered priority input slots, to which started appends the number 1 to 16. */
  public static String getInSlotPrefix(){
	return encodedStrings[45];
  }
  
  /**
   * This method returns the PVID set to the point using the dictionary facets.
   * 
   * @return The PVID which is set to this point.
   */
  public int getPVID(){
	
	return BUtilityClass.getPVIDFromPoint(this);
  }
  
  public void removed(Property property, BValue value, Context cx){
    
    super.removed(property,value, cx);
    //for BInputPoint that are under BInputNumeric the below code should not be executed
    if(getParent() == null)
      return;

    //check if the context is load or not.
    if((cx != null) && VirtualSupport.isLoadContext(cx)){
      return;
    }
    
    try{
      BComplex parent = getParent();
      if((parent != null) && (property.getName().equalsIgnoreCase(encodedStrings[36]))){
        //Remove the IOTerminal from the terminal details.
		BTerminalDetails listTerminal = null;
		ISpyderDevice spyder = ((BIMacro)parent).getSpyder();
		if (spyder != null)
		{
		  listTerminal = spyder.getTerminalDetails();
		}
		if(listTerminal != null)
		  listTerminal.deleteIOTerminal(this.getName());
	  }
    }catch(Exception exception){
      BUtilityClass.LOG.trace(encodedStrings[37], exception);
    }
  }  
  
  public boolean isPointOverridden(){
    //get the active mode state as part of this.
	BForceInputEnum forceInputEnum = getActiveMode();
	return ((BForceInputEnum.Override == forceInputEnum) || (BForceInputEnum.EmergencyOverride == forceInputEnum));
  }
  
  public boolean hasBackendUiCalOffset(){
    //get the offset point for the UI if attached to backend or not.
    return ((BIApplication)getParent()).getApplicationManager().hasBackendUiCalOffset(this);
  }
  
  public void attachNewUiCalOffset(){
    //call the creation of the UI offset in the network.
    ((BIApplication)getParent()).getApplicationManager().attachNewUiCalOffset(this);
  }
  
  public void descendantsStarted() throws Exception
  {
	super.descendantsStarted();
	
	if(get(encodedStrings[61]) != null)
	  remove(encodedStrings[61]);
	
  }
  
  //Static methods
  /**
   * Reset the override flag of this input point.
   *
   * @param selfREference the point.
   */
  static final void resetOverrideFlagOf(BInputPoint selfREference)
  {
	selfREference.clearOverrideFlag();
  }
  
  /**
   * Take the override flag taken as the part of the doOverride or doEmergencyOverride.
   *
   * @param selfREference the point.
   *
   * @return true if the value was set to the point via doOverride or doEmergencyOverride else false.
   *		 Throws an exception if the override flag slot is not present on the point.
   */
  static final boolean takeOverrideFlagOf(BInputPoint selfREference) throws Exception
  {
	return selfREference.takeOverrideFlag();
  }
  
  static Class typeClass;
  static Class ordClass;
  
  static Class loadClass(String className, boolean isArrayType){
    try{
	  Class cls = Class.forName(className);
	  if (!isArrayType) cls = cls.getComponentType();
	  return cls;
    } catch(ClassNotFoundException missing){
	  String mesg = missing.getMessage(); 
	  throw new NoClassDefFoundError(mesg);
    }
  }
  
  private final void initFlags() {
    emergencyFlag = false;
	overrideAllowed = false;
  }
  
  public BInputPoint(){
	initFlags();
	//added to check compatibility with base module
	ModuleChecker.checkModuleCompatibility();
  }
  
  public BInputPoint(boolean attachVirtualParent){
	initFlags();
    //added to check compatibility with base module
    ModuleChecker.checkModuleCompatibility();
    if(attachVirtualParent && (get(encodedStrings[56]) == null)){
      add(encodedStrings[56], new BComponent());
    }
  }
  
  private static char[] decodeChars(String s)
  {
    char[] ta = s.toCharArray();
    int len;
    do
    {
      len = ta.length;
      if(len >= 2)
        return ta;
    }
    while(len == 0);
    ta[0] = (char)(ta[0] ^ 2);
    return ta;
  }
  
  private static String decodeString(char[] ca)
  {
    int len = ca.length;
    int j = 0;
    do
    {
      char c = ca[j];
      int keyVal;
      switch(j % 5)
      {
	  case 0:
        keyVal = 103;
        break;

	  case 1:
        keyVal = 32;
        break;

	  case 2:
        keyVal = 90;
        break;

	  case 3:
        keyVal = 110;
        break;

	  default:
        keyVal = 2;
        break;
      }
      c = (char)(c ^ keyVal);
      ca[j] = c;
      j++;
    }
    while(j < len);
    
    return new String(ca).intern();
  }
  

  /**
   * A command of the point's menu (set, auto, override, emergency override, emergency auto)
   * that, once the point's own command has run, brings the value of a network configuration
   * point into its facets and the device.
   */
  abstract class DeviceModeCommand extends javax.baja.ui.Command
  {
    private final javax.baja.ui.Command command;
    private final IDeviceMode device;
    private final boolean moveInFacetValue;

    DeviceModeCommand(javax.baja.ui.BWidget owner, BObject target, javax.baja.ui.Command command, IDeviceMode device, boolean moveInFacetValue)
    {
      super(owner, command.getLabel());
      this.command = command;
      this.device = device;
      this.moveInFacetValue = moveInFacetValue;
    }

    public javax.baja.ui.CommandArtifact doInvoke()
    {
      javax.baja.ui.CommandArtifact artifact = command.invoke();
      updateFacetsAndDeviceOnSet(device, moveInFacetValue);
      return artifact;
    }
  }

  public class SetCommand extends DeviceModeCommand
  {
    public SetCommand(javax.baja.ui.BWidget owner, BObject target, javax.baja.ui.Command command, IDeviceMode device) { super(owner, target, command, device, true); }
  }

  public class AutoCommand extends DeviceModeCommand
  {
    public AutoCommand(javax.baja.ui.BWidget owner, BObject target, javax.baja.ui.Command command, IDeviceMode device) { super(owner, target, command, device, false); }
  }

  public class OverrideCommand extends DeviceModeCommand
  {
    public OverrideCommand(javax.baja.ui.BWidget owner, BObject target, javax.baja.ui.Command command, IDeviceMode device) { super(owner, target, command, device, true); }
  }

  public class EmergencyOverrideCommand extends DeviceModeCommand
  {
    public EmergencyOverrideCommand(javax.baja.ui.BWidget owner, BObject target, javax.baja.ui.Command command, IDeviceMode device) { super(owner, target, command, device, true); }
  }

  public class EmergencyAutoCommand extends DeviceModeCommand
  {
    public EmergencyAutoCommand(javax.baja.ui.BWidget owner, BObject target, javax.baja.ui.Command command, IDeviceMode device) { super(owner, target, command, device, false); }
  }
}
