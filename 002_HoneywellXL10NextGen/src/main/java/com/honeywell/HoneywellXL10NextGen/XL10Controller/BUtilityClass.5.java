package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.unitsystems.BUnitSystem;
import java.io.OutputStream;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.log.Log;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.util.Array;
import javax.baja.web.BIWebProfile;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbView;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.baja.xml.XWriter;

public class BUtilityClass extends BComponent {

   private static BNvUnitsParser xmlUnitsParser;
   public static Log LOG;
   public static final String sConfigFileFormatErr;
   public static final String sConfigFileUnkErr;
   public static final String sConfigFileNotFound;
   static Class cachedClass;
   static Class otherCachedClass;
   static Class slotClass;
   static Class requiredInterfaceClass;
   private static final String[] stringTable;

   /**
    * Works on the encoded flag string and deletes the single character at the first match, so only
    * one flag character is ever removed. For example, encoded "abc" with flag "b" becomes "ac". A
    * flag that is not set is only traced.
    */
   public static void removeFlagFromSlot(BComponent point,Slot slot,int slotFlag)
   {
	   String delFlag = Flags.encodeToString(slotFlag);
	   String slotFlags = Flags.encodeToString(point.getFlags(slot));
	   int flagIndex = slotFlags.indexOf(delFlag);
	   if(flagIndex == -1)
	   {
		   LOG.trace(stringTable[20]+delFlag+stringTable[19]);
		   return;
	   }
	   else
	   {
		   String finalFlags = "";
		   if(slotFlags.length()>flagIndex+1) //if it is not the last flag being deleted
			   finalFlags = slotFlags.substring(0,flagIndex)+slotFlags.substring(flagIndex+1);
		   else
		   {
			   finalFlags = slotFlags.substring(0,flagIndex);
		   }
		   int encodedFlag = Flags.decodeFromString(finalFlags);
		   point.setFlags(slot,encodedFlag);
	   }
   }
   

   // Input points contribute a single named slot; for other components every slot whose
   // facet code is 4, 5, 6 or -1 is collected.
   public static Slot[] getOutSlots(BComponent component)
   {
       // Resolved on first use and kept in a static field.
       Class x = slotClass;
       if (x == null)
           x = slotClass = resolveClass(stringTable[259], false);
       Array outSlots = new Array(x);
       
       // A null component gives an empty array.
       if(component != null)
       {
    	   if(component instanceof BInputPoint)
    	   {
    		   outSlots.add(component.getSlot(stringTable[121]));
    		   return (Slot[])outSlots.trim();
    	   }

           Slot[] slotsArray=component.getSlotsArray();
           if(slotsArray!=null)
           {
               for(int jj=0;jj<slotsArray.length;jj++)
               {
                   if(slotsArray[jj].getFacets()!=null)
                   {
                	   // -2 marks a slot without the facet, so such a slot is never collected. A
                	   // non-numeric facet value throws NumberFormatException out of the method.
                	   int t=-2;
                	   String s = slotsArray[jj].getFacets().gets(stringTable[71], null);
                	   if(s!=null)
                		   t =  Integer.parseInt(s);
                       if(t==4 || t==5 || t==6||t==-1)
                       {
                           outSlots.add(slotsArray[jj]);
                       }
                   }
               }
           }
       }
       return (Slot[])outSlots.trim();
   }
   
   /**
    * Returns 1 when the parent has the slot, and 2 when it lacks it or there is no parent.
    */
   public static int getStartedFlagStatusOnParent(BIMacro macroModel)
   {
	   if(((BComponent)macroModel).getParent()!=null)
		   if(((BComponent)((BComponent)macroModel).getParent()).get(stringTable[21])!=null)
				   return 1;
	   return 2;
   }
   
   /**
    * The root holding the slot returns 1 before any other test, so only 1, 2 or 4 come back: 2
    * when only the macro has it, 4 when neither does.
    */
   public static int getStartedFlagStatus(BIMacro macroModel)
   {
	   boolean rootFlag = false;
	   boolean macroFlag = false;
       BIMacro current = getRootMacroItem(macroModel);
	   if(((BComponent)current).get(stringTable[21])!=null)
		   rootFlag = true;
       if(((BComponent)macroModel).get(stringTable[21])!=null)
		   macroFlag = true;
	   	   
	   if(rootFlag == true)
		   		return 1;
	   		
	   		else if(macroFlag == true && rootFlag == false)
	   		{
	   			return 2;
	   		}
	   		else if(macroFlag == true && rootFlag == true) 
	   		{
	   			return 3;
	   		}
	   		else if(macroFlag == false && rootFlag == false)
	   		{
	   			return 4;
	   		}
	   		
	   return -1;
   }

   /**
    * As in getStartedFlagStatus, only 1, 2 or 4 can be returned, with the root's slot taking
    * precedence.
    */
   public static int getStoppedFlagStatus(BIMacro macroModel)
   {
	   boolean rootFlag = false;
	   boolean macroFlag = false;
       BIMacro current = getRootMacroItem(macroModel);
	   if(((BComponent)current).get(stringTable[89])!=null)
		   rootFlag = true;
       if(((BComponent)macroModel).get(stringTable[89])!=null)
		   macroFlag = true;
	   	   
	   if(rootFlag == true)
		   		return 1;
	   		
	   		else if(macroFlag == true && rootFlag == false)
	   		{
	   			return 2;
	   		}
	   		else if(macroFlag == true && rootFlag == true) 
	   		{
	   			return 3;
	   		}
	   		else if(macroFlag == false && rootFlag == false)
	   		{
	   			return 4;
	   		}
	   		
	   return -1;
   }
   
   /**
    * The modified flag is read once here and handed to the callback as two booleans: -1 sets
    * deleteFlag, 1 sets findFlag. Any exception is printed and null is returned instead of an
    * operation ord.
    */
   public static BOrd validateAsync(BIMacro macroModel){
	  
	   BIResourceManager rm = macroModel.getResourceManagerObject();
	   IValidator instance = rm.getValidator();
	   String originalControllerType = macroModel.getControllerModel();
	   boolean deleteFlag =false;
       if(macroModel.getModifiedFlag()==-1){
    	   deleteFlag =true;
       }
	   boolean findFlag =false;
	   if(macroModel.getModifiedFlag()==1){
		   findFlag =true;
	   }
	   try
	   {
		   BOrd opId = instance.validateLogic(macroModel,originalControllerType, new LogicValidationCallback(macroModel,originalControllerType, rm, instance, findFlag, deleteFlag));
		   return opId;
       }
       catch(Exception e)
	   {
    	   e.printStackTrace();
	   }

	   return null;
   }
   
   public static boolean validate(BWbView view,BIMacro macroModel)
   {
       BIResourceManager rm=macroModel.getResourceManagerObject();
       IValidator instance=rm.getValidator();
       String originalControllerType=macroModel.getControllerModel();

       BXL10NextGenParser parser=BXL10NextGenParser.getInstance();
       boolean deleteFlag =false;
       if(macroModel.getModifiedFlag()==-1){
    	   deleteFlag =true;
       }
	   boolean findFlag =false;
	   if(macroModel.getModifiedFlag()==1){
		   findFlag =true;
	   }
       try
       {
           IValidator newValidator;

           boolean found;

           newValidator=instance.validateLogic(macroModel,originalControllerType);
           boolean errorInValidation=false;
           if(newValidator.getValidationError()!=0)
               errorInValidation=true;
           
           boolean errorsGenerated=newValidator.generateWarnings(macroModel, originalControllerType);
           Class cls;

           String controllerName = parser.getModelUtilityClassName(originalControllerType, stringTable[82]);
           // The name is split at its first dot into package and class. A name with no dot makes
           // substring throw, which also ends in false.
           int i=controllerName.indexOf(".");
           String componentPackageName=controllerName.substring(0, i);
           String className=controllerName.substring(i+1,controllerName.length());
           found=false;
           cls = Sys.loadClass(componentPackageName, className);
           Class[] interfaces = cls.getInterfaces();
           for (int jj = 0; jj < interfaces.length; ++jj) {
                 // Only interfaces the loaded class declares itself are compared, so one it
                 // inherits from a superclass does not count. That leads to the exception below,
                 // which the outer catch turns into a false result.
                 if (interfaces[jj] == (requiredInterfaceClass==null ? requiredInterfaceClass=resolveClass(stringTable[84], false):requiredInterfaceClass)) {
                     found=true;
                     break;
                 }
           } 
           if (!found) {
               throw new LocalizableRuntimeException(stringTable[85],
                          stringTable[83]);
           }

           rm.setValidator(new BValidator());

           BComponent mandatoryNvInformation = new BComponent();
           new BComponent();

           // The mandatory NV information is read from the old resource manager before it is
           // emptied there. It is attached to the new instance only after its validator has run
           // initializeResourceManager.
           try{

        	   mandatoryNvInformation = rm.getmandatoryNvInformation();
        	   rm.getParamMapObject();
        	   //Wipe out the MandatoryInformation component of the previous resource manager
        	   rm.setmandatoryNvInformation(new BComponent());
           }
           catch(Exception e){
        	   e.printStackTrace();
           }

           Object instance1=cls.newInstance();
           if(instance1!=null)
           {
        	   rm=(BIResourceManager) instance1;
        	   if(newValidator!=null)
        		   rm.setValidator(newValidator);
        	   else
        		   rm.setValidator(instance);
        	   macroModel.setResourceManagerObject(rm);
        	   rm.getValidator().initializeResourceManager(macroModel);
        	   rm.setmandatoryNvInformation(mandatoryNvInformation);
               // Taken together, a flag of 1 stays 1, -1 is written back, and any other value
               // becomes 0.
               if(findFlag == false){
                  macroModel.setModifiedFlag(0);
               }
               if(deleteFlag == true){
                  macroModel.setModifiedFlag(-1);
               }
           }
           // False means validation reported no error but generateWarnings returned true. True
           // covers both a clean run and a validation error, and any exception gives false.
           if((errorInValidation==false)&&(errorsGenerated==true))
               return false;
           else
               return true;   
       }
       catch(Exception e)
       {
           e.printStackTrace();
       }

       return false;
   }
   
   /**
    * Returns the configuration file, creating it first when it does not exist yet.
    */
   public static BIFile getConfigFilePath(BWbShell shell)
   {
	   String sCfgName="";
	   try
	   {
		   BIFile fCfgFile=null;
		   BOrd configOrd;
		   
	       BWbProfile bp = shell.getProfile();
	       if(bp instanceof BIWebProfile)
	       {
		       sCfgName = stringTable[156];
			   String configOrdtmp = bp.getNavRootOrd()+stringTable[157];
			   //Check to see if the file is already there else create the file
			   ((BIFile)BOrd.make(configOrdtmp).get()).getFileSpace().makeFile(new FilePath(sCfgName));
			   configOrd = BOrd.make(bp.getNavRootOrd().toString()+stringTable[155]);   
			   fCfgFile = (BIFile)configOrd.get(); 
	       }
	       else
	       {
		       String homeDir = Sys.getBajaHome().toString();
		       // Backslashes become forward slashes so the home path can go into an ord, e.g.
		       // "C:\work\home" becomes "C:/work/home".
		       homeDir = homeDir.replace('\\', '/');
		       LOG.trace(stringTable[154]+homeDir);
		       configOrd = BOrd.make(stringTable[153]+homeDir);
		       fCfgFile=(BIFile)configOrd.get();
		       sCfgName=stringTable[158];
		       fCfgFile.getFileSpace().makeFile(new FilePath("/"+homeDir+sCfgName));
		       configOrd = BOrd.make(stringTable[153]+homeDir+sCfgName);
		       fCfgFile=(BIFile)configOrd.get();
		       
	       }
	       
		   return fCfgFile;
	   }
	   catch(Exception e)
	   {
		   e.printStackTrace();
	   }

	   return null;
   }
   
   
   /**
    * Reads the v attribute of the child element named sKeyName, and returns null when there is no
    * such element. Every failure, including a missing or unparsable file, reaches the caller as
    * sConfigFileUnkErr.
    */
   public static String getConfigValue(String sKeyName,BWbShell shell) throws Exception
   {
       String attName = "v";
       String res = null;
       XElem cfgRoot=null;
       XElem cfgElem=null;
       BIFile fCfgFile=null;
       try
       {
    	   fCfgFile=getConfigFilePath(shell);
    	   
    	   LOG.trace(stringTable[92]+fCfgFile);
           if (fCfgFile == null)
        	   throw new Exception(BUtilityClass.sConfigFileNotFound);
           try
           {
           cfgRoot = XParser.make(fCfgFile.getInputStream()).parse();
           }
           catch(Exception e)
           {
        	   throw new Exception(BUtilityClass.sConfigFileFormatErr);
           }
           if (cfgRoot == null)
               throw new Exception(BUtilityClass.sConfigFileFormatErr);
           cfgElem = cfgRoot.elem(sKeyName);
           if (cfgElem == null)
               return null;
           res = cfgElem.get(attName);
           BWbProfile bp = shell.getProfile();
           // Whenever the marker occurs anywhere in the value, the first 11 characters are dropped
           // and the profile's nav root ord is put in front.
           if(bp instanceof BIWebProfile && res.indexOf(stringTable[93])!=-1)
           {
        	   res = bp.getNavRootOrd().toString()+res.substring(11);
           }
       }
       catch (Exception e)
       {
           FunctionalBlockUIUtil.LOG.trace(stringTable[94]);
           throw new Exception(BUtilityClass.sConfigFileUnkErr);
       }
       return res;
   }


   /**
    * Always returns null. It adds the key element or overwrites its v attribute, then writes the
    * whole document back.
    */
   public static String setConfigValue(String sKeyName,String sValue,BWbShell shell) throws Exception
   {
       String res = null;
       XElem cfgRoot=null;
       XElem cfgElem = null;
       BIFile fCfgFile=null;
       try
       {
       
           fCfgFile=getConfigFilePath(shell);
           
           if (fCfgFile == null)
        	   throw new Exception(BUtilityClass.sConfigFileNotFound);

    	   //Rewrite the file with its initial content if it cannot be parsed
           try
           {
        	   cfgRoot = XParser.make(fCfgFile.getInputStream()).parse();
           }
           catch(Exception e)
           {
        	   // The old content is discarded. The rewritten file must parse, or the exception
        	   // reaches the caller as sConfigFileUnkErr. getBytes uses the platform default
        	   // charset.
        	   OutputStream f = fCfgFile.getOutputStream();
			   byte[] bufTemp = new String(stringTable[41]).getBytes();
			   f.write(bufTemp);
			   f.flush();
			   f.close();
   			   
        	   cfgRoot = XParser.make(fCfgFile.getInputStream()).parse();
           }
           if (cfgRoot == null)
        	   throw new Exception(BUtilityClass.sConfigFileFormatErr);
           cfgElem = cfgRoot.elem(sKeyName);
           if (cfgElem == null)
           {
        	   XElem newElem = new XElem(sKeyName);
			   newElem.addAttr("v", sValue);
			   cfgRoot.addContent(newElem);
           }
           else
               cfgElem.setAttr("v",sValue);

           XWriter xw = new XWriter(fCfgFile.getOutputStream());
           cfgRoot.write(xw);
           xw.close();
       }
       catch(Exception e)
       {
    	   e.printStackTrace();
           throw new Exception(BUtilityClass.sConfigFileUnkErr);
       }
       return res;
   }

   public static String convertToInternalUnit(BIOPointInterface originatorObject)
   {
	   int toggler = BXL10NextGenParser.toggle;
	   String unitType = null;
	   BUnit fromUnit = null; 
	   BUnit nciUnit = null; 
	   BNvUnitsParser unitsParser = getXMLUnitsParserObject();
	   BUnitSystem US;
	   US = BUnitSystem.make(stringTable[7]);
	   BLonEnum enumObject_f = null;
	   BLonEnum enumObject_t = null;
	   BIOPointInterface point=originatorObject;

	   // Facets fetched with true describe the source and with false the target. The value
	   // converted is always read from the target facets.
	   String frmUnit = point.getFacets(true).get(stringTable[9]).toString();
	   String fromDataTypeAttributes = unitsParser.getDataTypeAttributes(frmUnit, stringTable[11]);

	   BFacets facetsTo = point.getFacets(false);
	   String toUnit = facetsTo.get(stringTable[9]).toString();
	   String nciDataTypeAttributes = unitsParser.getDataTypeAttributes(toUnit, stringTable[11]);
	   String toUnitCode = facetsTo.get(stringTable[10]).toString();

	   boolean isFromEnum = false;
	   boolean isToEnum = false;
	   String val = facetsTo.get(stringTable[13]).toString();
	   
	   // Invalid values are returned untouched, before any unit lookup.
	   if(BHoneywellUtil.isInvalid(val))
	   {
		   return val;
	   }
	   
	   BLonData dataObject;
	   
	   Slot[] slots;
	   
	   // An attribute of 0 means a unit name looked up in UnitDatabase. Any other number is a LON
	   // type whose first slot supplies the unit and decides whether the value is an enum. A
	   // non-numeric attribute throws out of the method.
	   if(Integer.parseInt(fromDataTypeAttributes) == 0)
	   {
		   unitType = unitsParser.getUnitCategory(frmUnit);
		   if(unitType.compareToIgnoreCase(stringTable[12]) != 0)
		   {
			   fromUnit = UnitDatabase.getUnit(frmUnit);
		   }
	   }
	   else
	   {
			dataObject=SnvtUtil.getLonData(Integer.parseInt(fromDataTypeAttributes));
			slots = dataObject.getSlotsArray();
			
			StringBuffer temp = new StringBuffer(slots[0].asProperty().getType().getTypeName());
		    
			if(temp.toString().compareToIgnoreCase(stringTable[6]) == 0){				
				isFromEnum = true;
				enumObject_f = (BLonEnum)slots[0].asProperty().getDefaultValue();
				try{
					// The ordinal is the value truncated toward zero, so "2.7" gives 2. A value
					// that does not parse keeps the type's default enum and only prints a stack
					// trace.
					Float fff = new Float(Float.parseFloat(val));
					enumObject_f = (BLonEnum)enumObject_f.makeFromOrdinal(fff.intValue());
				}
				catch(Exception e){
					e.printStackTrace();
				}
				}
			fromUnit = (BUnit)dataObject.getSlotFacets(dataObject.getSlot(slots[0].getName())).get(stringTable[8]);
		}		 

	   // Both plain-unit branches assign unitType, so a plain target unit's category replaces the
	   // source's. unitType stays null only when both sides are LON data types.
	   if(Integer.parseInt(nciDataTypeAttributes) == 0)
	   {
		   unitType = unitsParser.getUnitCategory(toUnit);
		   if(unitType.compareToIgnoreCase(stringTable[12])!=0)
			   nciUnit = UnitDatabase.getUnit(toUnit);   	 
	   }

	   else{
			dataObject=SnvtUtil.getLonData(Integer.parseInt(nciDataTypeAttributes));
			slots = dataObject.getSlotsArray();
			
			StringBuffer temp2 = new StringBuffer(slots[0].asProperty().getType().getTypeName());
			
			if(temp2.toString().compareToIgnoreCase(stringTable[6]) == 0){
				isToEnum = true;
				enumObject_t = (BLonEnum)slots[0].asProperty().getDefaultValue();
			}
			nciUnit = (BUnit)dataObject.getSlotFacets(dataObject.getSlot(slots[0].getName())).get(stringTable[8]);
	   }
	   try{
		   // The four from/to enum combinations exclude each other, so at most one branch changes
		   // val. An exception leaves val as it stood at that point.
		   if(isFromEnum == false && isToEnum == false)
		   {
			   // With the toggle off, a unit conversion skips the category fallback below
			   numericConversion:
			   {
				   if(nciUnit != null && fromUnit != null)
				   {
					   float ret;
					   FunctionalBlockUIUtil.LOG.trace(stringTable[179]+unitType);
					   if( unitType == null || unitType.compareToIgnoreCase(stringTable[12]) != 0)
					   {
						   FunctionalBlockUIUtil.LOG.trace(stringTable[176]+val);
						   FunctionalBlockUIUtil.LOG.trace(stringTable[180]+fromUnit);
						   FunctionalBlockUIUtil.LOG.trace(stringTable[178]+nciUnit);
						   ret = (float)US.convertToUnit(fromUnit,nciUnit, Float.parseFloat(val));
						   FunctionalBlockUIUtil.LOG.trace(stringTable[177]+ret);
						   // With a nonzero toggle, convertValue on the target unit code replaces
						   // the unit-system result, and the category test below may convert that
						   // again. With toggle 0 the unit-system result is returned as is.
						   if(toggler != 0)
						   {
							   ret = convertValue(Float.parseFloat(val),toUnitCode);
						   }
					   }
					   else
					   {
						   ret = convertValue(Float.parseFloat(val),toUnitCode);
					   }
					   val = Float.toString(ret);
					   if(toggler == 0)
						   break numericConversion;
				   }
				   if(unitType == null || unitType.compareToIgnoreCase(stringTable[12]) == 0)
				   {
					   val = Float.toString(convertValue(Float.parseFloat(val),toUnitCode));
				   }
			   }
			   if(toggler == 0)
				   return val;
		   }
		   if(isFromEnum == true && isToEnum == false)
		   {
			   val = convertFromEnumToFloat(enumObject_f.getEnum(),toUnitCode);
			   if(toggler == 0)
				   return val;
		   }
		   if(isFromEnum == true && isToEnum == true)
		   {
			   val = convertFromEnumToEnum(enumObject_f.getEnum(),enumObject_t.getEnum());
			   if(toggler == 0)
				   return val;
		   }
		   if(isFromEnum == false && isToEnum == true)
		   {
			   val = convertFromFloatToEnum(Float.parseFloat(val),enumObject_t.getEnum());
		   }
	   }
		
	   catch(Exception exc){
		   exc.printStackTrace();
	   }
	   
	return val;
	   
   }
   
   public static String convertToNetworkUnit(BIOPointInterface originatorObject)
   {
	   BFacets fFacets = originatorObject.getFacets(true);
	   BFacets tFacets = originatorObject.getFacets(false);
	   
	   // Facets are passed target first, source second.
	   return convertToNetworkUnit(tFacets,fFacets);
   }
   
   /**
    * This is the reverse of convertToInternalUnit. The value, still read from the target facets,
    * goes from the target unit into the source unit, and enum ordinals are taken on the target
    * side. No toggle applies here.
    */
   public static String convertToNetworkUnit(BFacets tFacets,BFacets fFacets)
   {
	   String unitType = null;
	   BUnit fromUnit = null; 
	   BUnit nciUnit = null; 
	   BNvUnitsParser unitsParser = getXMLUnitsParserObject();
	   BUnitSystem US;
	   US = BUnitSystem.make(stringTable[7]);
	   BLonEnum enumObject_f = null;
	   BLonEnum enumObject_t = null;

	   String frmUnit = fFacets.get(stringTable[9]).toString();
	   String fromUnitCode = fFacets.get(stringTable[10]).toString();
	   String fromDataTypeAttributes = unitsParser.getDataTypeAttributes(frmUnit, stringTable[11]);

	   String toUnit = tFacets.get(stringTable[9]).toString();
	   String nciDataTypeAttributes = unitsParser.getDataTypeAttributes(toUnit, stringTable[11]);

	   boolean isFromEnum = false;
	   boolean isToEnum = false;
	   String val = tFacets.get(stringTable[13]).toString();

	   if(BHoneywellUtil.isInvalid(val))
	   {
		   return val;
	   }
	   
	   BLonData dataObject;
	   
	   Slot[] slots;
	   
	   if(Integer.parseInt(fromDataTypeAttributes) == 0)
	   {
		   unitType = unitsParser.getUnitCategory(frmUnit);
		   if(unitType.compareToIgnoreCase(stringTable[12])!=0)
			   fromUnit = UnitDatabase.getUnit(frmUnit);
	   }
	   
	   else{
			dataObject=SnvtUtil.getLonData(Integer.parseInt(fromDataTypeAttributes));
			slots = dataObject.getSlotsArray();
			
			StringBuffer temp2 = new StringBuffer(slots[0].asProperty().getType().getTypeName());
			
			if(temp2.toString().compareToIgnoreCase(stringTable[6]) == 0){
				isFromEnum = true;
				enumObject_f = (BLonEnum)slots[0].asProperty().getDefaultValue();
			}
			fromUnit = (BUnit)dataObject.getSlotFacets(dataObject.getSlot(slots[0].getName())).get(stringTable[8]);
	   }
	   
	   if(Integer.parseInt(nciDataTypeAttributes) == 0)
	   {
		   unitType = unitsParser.getUnitCategory(toUnit);
		   if(unitType.compareToIgnoreCase(stringTable[12])!=0)
		   nciUnit = UnitDatabase.getUnit(toUnit);   	 
	   }
	   
	   else{
			dataObject=SnvtUtil.getLonData(Integer.parseInt(nciDataTypeAttributes));
			slots = dataObject.getSlotsArray();
			
			StringBuffer temp = new StringBuffer(slots[0].asProperty().getType().getTypeName());
		    
			if(temp.toString().compareToIgnoreCase(stringTable[6]) == 0){				
				isToEnum = true;
				enumObject_t = (BLonEnum)slots[0].asProperty().getDefaultValue();
				try{
					Float fff = new Float(Float.parseFloat(val));
					enumObject_t = (BLonEnum)enumObject_t.makeFromOrdinal(fff.intValue());
				}
				catch(Exception e){
					e.printStackTrace();
				}
				}
			nciUnit = (BUnit)dataObject.getSlotFacets(dataObject.getSlot(slots[0].getName())).get(stringTable[8]);
	   }
	   
	   
	   FunctionalBlockUIUtil.LOG.trace(stringTable[14]+isToEnum);
	   FunctionalBlockUIUtil.LOG.trace(stringTable[5]+isFromEnum);
	   
	   try{
		   if(isFromEnum == false && isToEnum == false)
		   {
			   if(nciUnit != null && fromUnit != null)
			   {
				   float ret;
				   if(unitType != null && unitType.compareToIgnoreCase(stringTable[12])==0)
				   {
					   // convertValue gets the source unit code here, where convertToInternalUnit
					   // passes the target's.
					   ret = convertValue(Float.parseFloat(val), fromUnitCode);
				   }
				   else
				   {
					   ret = (float)US.convertToUnit(nciUnit,fromUnit,Float.parseFloat(val));
				   }
				   val = Float.toString(ret);
			   }
			   else if(unitType == null || unitType.compareToIgnoreCase(stringTable[12]) == 0)
			   {
				   val = Float.toString(convertValue(Float.parseFloat(val), fromUnitCode));
			   }
		   }
		   else if(isToEnum == true && isFromEnum == false)
		   {
			   val = convertFromEnumToFloat(enumObject_t.getEnum(),fromUnitCode);
		   }
		   else if(isToEnum == true && isFromEnum == true)
		   {
			   val = convertFromEnumToEnum(enumObject_t.getEnum(),enumObject_f.getEnum());
		   }
		   else if(isToEnum == false && isFromEnum == true)
		   {
			   val = convertFromFloatToEnum(Float.parseFloat(val),enumObject_f.getEnum());
		   }
	   }
		
	   catch(Exception exc){
		   exc.printStackTrace();
	   }
	   
	return val;
   }
}
