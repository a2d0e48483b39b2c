package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.library.BISubApplication;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.util.Lexicon;

/**
 * Checks a macro or application against the limits that objSelectedParser reports for modelName2.
 * Each failure is logged with a correction text, and some failures also set bits through
 * setValidationError.
 */
public class BValidator extends BComponent implements IValidator
{
	public static final Action validateNetworkVariable;
	String macroName;
	String applicationType;
	BIMacro macro;
	String modelName2;
	public BXL10NextGenParser objModelParser;
	public BXL10NextGenParser objSelectedParser;
	Set validatedItems;
	int validationError;
	int validationState;
	IValidator parentValidator;
	BIResourceManager resourceManager;
	BUnitsValidator unitsValidator;
	Lexicon lexicon;
	
	/**
	 * Returns false if any block check fails. Errors are logged and checking continues, so one
	 * call reports every problem it finds.
	 */
	public boolean validateFunctionBlocks()
	{
		boolean bIsValid = true;
		Map<String,Integer> mapFBsOfSameType = new HashMap<String,Integer>();
		String controllerModel = macro.getControllerModel();
	
		try{
			
			BComponent[] fbobjs = macro.getListOfFunctionBlocks();
			BUtilityClass utilityClass = new BUtilityClass();
			BComponent[] udfbs = utilityClass.getAllChildComponentOfType((BComponent)macro,STRINGS[360]);
			BComponent[] prefbs = utilityClass.getAllChildComponentOfType((BComponent)macro,STRINGS[297]);
			BComponent[] cfbs = utilityClass.getAllChildComponentOfType((BComponent)macro,STRINGS[364]);
			
			if(fbobjs!=null){
						
				//validate fb count
				String fbCtrConfig[]=objSelectedParser.getFileVariableDetails(modelName2,STRINGS[295]);
				
				int totFBCount = Integer.parseInt(fbCtrConfig[1]);
				// Blocks of the three child types fetched above do not count against the block
				// limit, while blocks counted by countExpansionModules are added back. For
				// example, 20 blocks with 2, 1 and 1 of those types and 3 expansion-module blocks
				// give 16 + 3 = 19, compared with totFBCount.
				int fbCount = (fbobjs.length- (udfbs.length+prefbs.length+cfbs.length));
				int expModFBs = countExpansionModules(fbobjs);
				
				
				if((fbCount+expModFBs) > totFBCount){
					bIsValid = false;
					getLogger().logError(lexicon.getText(STRINGS[351])+ ' '+ lexicon.getText(STRINGS[355]) + '='+ totFBCount + '.'+
                             lexicon.getText(STRINGS[349])+ '=' + (fbCount + expModFBs),
                             lexicon.getText(STRINGS[361]));
				
					// The OR keeps flags set by earlier checks. 0x20 marks a block-count overflow.
					setValidationError(getValidationError() | 0x20); 	
			    }
				
				
				for(int indx=0;indx < fbobjs.length;indx++)
				{
					String fbType = fbobjs[indx].getType().getTypeName();
				
					//validate fb supported for controller model
					if(!objSelectedParser.getFbSupported(modelName2,fbType))
					{
					    bIsValid = false;
					    getLogger().logError(fbType + ' '+ lexicon.getText(STRINGS[352]) ,
					     		   lexicon.getText(STRINGS[363]));
					  
					}
					else
					{
						//validate fb version 
						if(((BHoneywellComponent)fbobjs[indx]).getFBlockVersion() != Float.parseFloat(objSelectedParser.getFBClassDetails(modelName2, fbType,STRINGS[347])))
						{
							bIsValid=false;
							getLogger().logError(lexicon.getText(STRINGS[357]) + ' ' + fbType + ' ' + lexicon.getText(STRINGS[348]),
				              		   lexicon.getText(STRINGS[363]));
						}
					}
					
				    // count the function blocks of each type
				    if(mapFBsOfSameType.size() != 0 && mapFBsOfSameType.containsKey(fbType))
				    {
				    	Integer Ival = mapFBsOfSameType.get(fbType);
				    	mapFBsOfSameType.put(fbType, new Integer(Ival.intValue()+ 1));
				    }
				    else
				    {
				    	mapFBsOfSameType.put(fbType, new Integer(1));
				    }
				    
				    // Each block of the STRINGS[358] type requires an NV named STRINGS[340],
				    // matched case-insensitively. The error repeats once for each such block.
				    if(fbType.compareToIgnoreCase(STRINGS[358]) == 0)
				    {
				    	boolean isCovNVPresent = false;
				    	BComponent[] nvbObjList = ((BIApplication)macro).getListOfNvs();
				    	for(int indx1=0;indx1 < nvbObjList.length;indx1++)
				    	{
				    		if(nvbObjList[indx1].getName().compareToIgnoreCase(STRINGS[340]) == 0)
				    		{
				    			isCovNVPresent = true;
				    		}
				    	}
				    	if(!isCovNVPresent)
				    	{
				    		bIsValid=false;
				    		getLogger().logError(lexicon.getText(STRINGS[346]) , lexicon.getText(STRINGS[365]));  	  		
				    	}
				    }
				    List lstInvFnFlds = new ArrayList();
				    Map<String,String> mapInavlidFieldNames = new HashMap<String,String>();
				    
				    validateFunctionalBlockDefinition((BHoneywellComponent)fbobjs[indx],lstInvFnFlds, mapInavlidFieldNames);
				    // Entries in either collection mark the block for fixing. Only the map entries
				    // are logged and make the result invalid.
				    if(lstInvFnFlds.size() >0 || mapInavlidFieldNames.size() > 0)
				    {
				    	getLogger().logBlockToFix((BHoneywellComponent)fbobjs[indx]);
	                   
				    }
				    
				    if(mapInavlidFieldNames.size() > 0)
				    {
				    Set<String> messageCodes  =  mapInavlidFieldNames.keySet();
				    Iterator<String> messageCodeIterator	  =  messageCodes.iterator();
	                while(messageCodeIterator.hasNext()){

	                	String 	param	= messageCodeIterator.next();
	            		String error	= mapInavlidFieldNames.get(param);
	            		getLogger().logError(param,error);
	                }
	                
	                bIsValid = false;
				    
				    }
				}
			
	
				// validating whether FBs of same type are used more often than the controller allows
				
				if(mapFBsOfSameType.size() != 0)
				{
	
					// Keys and values come from two iterators over the same HashMap, advanced
					// together. The pairing holds only because the map is not changed while they
					// run.
					Iterator<String> fTypes = mapFBsOfSameType.keySet().iterator();
					Iterator<Integer> fCounts = mapFBsOfSameType.values().iterator();
					 
					
					while(fTypes.hasNext())
					{
						String key = fTypes.next();
						Integer Ival = fCounts.next();
						String maxNoFbs = objSelectedParser.getFBDetails(key,STRINGS[320]);

	                     String fbClassLimit = null;

	                   if(key.compareToIgnoreCase(STRINGS[280]) == 0)
	                   {
	                	   fbClassLimit=objModelParser.getFBClassDetails(controllerModel,key,STRINGS[320]);
	                   }   
	                   FunctionalBlockUIUtil.LOG.trace(STRINGS[362]+fbClassLimit);

		               // The class limit is read only for the STRINGS[280] type, and it replaces
		               // maxNoFbs only when it equals the STRINGS[144] marker. That marker then
		               // skips the numeric check below.
		               if (fbClassLimit != null && fbClassLimit.equalsIgnoreCase(STRINGS[144]))
		               		maxNoFbs = fbClassLimit;
		   	            if(maxNoFbs!=null)
		   	            {
		   	            	if(maxNoFbs.compareToIgnoreCase(STRINGS[144]) != 0)
		   	            	{
		   	            		int noFbsAllowed = Integer.parseInt(maxNoFbs);
		   	            		if(Ival.intValue() > noFbsAllowed)
		   	            		{
		   	            			// For the STRINGS[339] type, an over-limit count is an error
		   	            			// only on the three listed models. On every other model it
		   	            			// passes silently.
		   	            			if(key.compareToIgnoreCase(STRINGS[339]) == 0)
		   	            			{
		   	            			       	if(modelName2.equalsIgnoreCase(STRINGS[300]) || modelName2.equalsIgnoreCase(STRINGS[302]) || modelName2.equalsIgnoreCase(STRINGS[301]))
		   	            			       	{
		   	            			       		bIsValid=false;
		   	            			       		getLogger().logError(lexicon.getText(STRINGS[350])+ ' '+key + ' ' + lexicon.getText(STRINGS[356]) + ' ' + maxNoFbs ,
		   	            	  		                     lexicon.getText(STRINGS[319]));
		   	            			       	}
		   	            				}
		   	            				else
		   	            				{
		   	            					bIsValid=false;
		   	            					// The key is renamed only for the message text. The
		   	            					// next loop pass reads a fresh key from the iterator.
		   	            					if(key.compareToIgnoreCase(STRINGS[297]) == 0)
		   	            						key = STRINGS[366];
		   	        						getLogger().logError(lexicon.getText(STRINGS[350])+ ' '+key + ' ' + lexicon.getText(STRINGS[356]) + ' ' + maxNoFbs ,
		      		                              				     lexicon.getText(STRINGS[319]));
		   	            				}
		   	            		}
		   	            	}
		   	            }
		   	            
					}
				
				}
		
			}
			
			
			for(int indx=0;indx<fbobjs.length;indx++)
			{
				
				BComponent temp = (BComponent) fbobjs[indx];
				Slot[] slotsArray = temp.getSlotsArray();
				
				for(int slotCount=0;slotCount<slotsArray.length;slotCount++)
				{
					if(slotsArray[slotCount] != null)
					{
				
						Property pr = (Property)slotsArray[slotCount].asProperty();
						BFacets bf = (BFacets) pr.getFacets();
						String value = (String)bf.gets(STRINGS[248],null);
				
						// Slots whose facet value is 3 are always range-checked. Values 1 and 2
						// are checked only when the slot carries the userDefined2 flag.
						if((value != null) && (value.compareToIgnoreCase(Integer.toString(3)) == 0 
								
								|| ((value.compareToIgnoreCase(Integer.toString(1)) == 0) && Flags.isUserDefined2(temp,pr))
								
								|| ((value.compareToIgnoreCase(Integer.toString(2)) == 0) && Flags.isUserDefined2(temp,pr))))
						{
							Float widgetval = new Float(bf.getf(STRINGS[26],0.0F));
	                       
							String slotValue = bf.get(STRINGS[26]).toString();
		                                     
							Double minvalue = BUtilityClass.getMinValueOfProperty((BHoneywellComponent)temp,pr.getName());
		                                     Double maxvalue = BUtilityClass.getMaxValueOfProperty((BHoneywellComponent)temp,pr.getName());
		                                     
		                                     if((minvalue != null) && (maxvalue != null))
		                                     {                         
		                                         // Both bounds and the value are rounded to
		                                         // PARAM_PRECISION before comparing. Differences
		                                         // beyond that precision are never reported.
		                                         double minval = BUtilityClass.setPrecision(minvalue,BHoneywellComponent.PARAM_PRECISION);
		                                         double maxval = BUtilityClass.setPrecision(maxvalue,BHoneywellComponent.PARAM_PRECISION);
		                                         double inputsloval = BUtilityClass.setPrecision(Double.parseDouble(slotValue),BHoneywellComponent.PARAM_PRECISION);
		                              
		                                            if(inputsloval < minval || inputsloval > maxval)
		                                         {
	                                            		bIsValid=false;
	                                            		getLogger().logError(lexicon.getText(STRINGS[354]) + ' ' + temp.getName() + '.' + pr.getName(),
	                              		                          lexicon.getText(STRINGS[353]));
		                                            			}
		                             
		                                     	}
		                                     }
		                            
					}
				}
			}
			
			boolean uAppBlock = (macro instanceof BIApplication);
			boolean uSubAppBlock = (macro instanceof BISubApplication);
	        
	        // The macro itself goes through validateMacro only when it is neither an application
	        // nor a subapplication. Nested STRINGS[359] children are always checked below.
	        if(uAppBlock == false && uSubAppBlock == false)
	           bIsValid &= validateMacro((BIMacro)macro);
	         
	        BComponent[] macroComps = utilityClass.getAllChildComponentOfType((BComponent)macro,STRINGS[359]);
	        for(int cnt=0;cnt<macroComps.length;cnt++)
	        {
	         	boolean bFlag = validateMacro((BIMacro)macroComps[cnt]);
	         	// &= keeps checking every child after one fails, so all macro errors are logged.
	         	bIsValid &= bFlag;
  	        }
		}
		catch(Exception e)
		{
			// An exception stops the remaining checks, and the result reflects only the checks
			// done before it.
			e.printStackTrace();
		}
		return bIsValid;
	}
	
	
	/**
	 * Loads the given application, then runs the check through parentValidator. Returns false if
	 * loading or validation throws.
	 */
	public boolean validateNetworkVariables(BIApplication macroToBeValidated,String application) {
		try {
			loadModel(macroToBeValidated,application);
			return parentValidator.validateNetworkVariables();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Checks NV counts, field totals, sizes, bit fields, units and fail-detect limits against the
	 * model configuration. Each failed check is logged, and checking continues.
	 */
	public boolean validateNetworkVariables()
	{
		boolean bIsValid = true;
		macro.getControllerModel();
		String nvutilityClass	 = null;
		nvutilityClass	 = objSelectedParser.getModelUtilityClassName(modelName2,STRINGS[133]);
		String sivutilityClass	 = objSelectedParser.getModelUtilityClassName(modelName2,STRINGS[132]);	
		
		BFixedNvGenerator interalNVInstance = new BFixedNvGenerator(nvutilityClass,resourceManager,sivutilityClass);
		
		try
		{
			int maxUserDefinedNVs	=	objSelectedParser.getStartValue(modelName2,STRINGS[162]) - objSelectedParser.getStartValue(modelName2,STRINGS[161]);
			String fileVarDetails[] = objSelectedParser.getFileVariableDetails(modelName2, STRINGS[153]);
			int defineNVsFileSize = Integer.parseInt(fileVarDetails[1]);
			BComponent[] nvs = ((BIApplication)macro).getListOfNvs();
			int definedNVsCount = nvs.length;
			
			// 0x10 in the validation error bits marks too many defined NVs.
			if(definedNVsCount > defineNVsFileSize)
			{
				bIsValid = false;
				getLogger().logError(lexicon.getText(STRINGS[173])+ ' '+  lexicon.getText(STRINGS[177])+'='+defineNVsFileSize+' '+lexicon.getText(STRINGS[163])+'='+definedNVsCount,
                       lexicon.getText(STRINGS[164]));

				setValidationError(getValidationError() | 0x10); 	
			}
			
			String fileVarNvFieldCount[] = objSelectedParser.getFileVariableDetails(modelName2, STRINGS[151]);
			int fileNVSize = Integer.parseInt(fileVarNvFieldCount[1]);
			
		    int totalNvFields = countNetworkVariableFields(nvs);
			FunctionalBlockUIUtil.LOG.trace(STRINGS[155]+ totalNvFields);
			FunctionalBlockUIUtil.LOG.trace(STRINGS[178]+ fileNVSize);
			if(totalNvFields > fileNVSize) {
				bIsValid = false;
				getLogger().logError(lexicon.getText(STRINGS[174])+ ' '+  lexicon.getText(STRINGS[177])+'='+fileNVSize+' '+lexicon.getText(STRINGS[163])+'='+totalNvFields,
	                       lexicon.getText(STRINGS[156]));
			}
			
			
			String fileVarCount[] = objSelectedParser.getFileVariableDetails(modelName2, STRINGS[152]);
			int maxNVFileSize = Integer.parseInt(fileVarCount[1]);
			int maxInputCount = 0;
			Set uniqueNVFields = new HashSet();
			int multiFieldNvCount = 0;
			for (int i = 0; i < nvs.length; i++) {
				// Only NVs without bound inputs count toward the multi-field totals. An NV whose
				// type was already seen is skipped, but an empty type name never counts as a
				// duplicate.
				if (!hasBoundInputs((INetworkVariable) nvs[i])) {
					String nvType = ((INetworkVariable) nvs[i]).getSnvtName();
					if (uniqueNVFields.size() != 0) {
						if (uniqueNVFields.contains(nvType) && !nvType.equalsIgnoreCase("")) {
							continue;
						}
					}
					// Single-field NVs add nothing to the counts but still record their type. For
					// example, two unbound NVs of one 3-field type add 3 to maxInputCount and 1 to
					// multiFieldNvCount.
					int fieldCount = ((INetworkVariable) nvs[i]).getFields().length;
					if(fieldCount>1){
						maxInputCount += fieldCount;
						multiFieldNvCount++;
					}
					if(!uniqueNVFields.contains(nvType)){
						uniqueNVFields.add(nvType);
					}
				}
			}
			
			int multiFieldNvMaxCount = BXL10NextGenParser.getInstance().getStartValue(modelName2, STRINGS[159]);
			if(multiFieldNvCount>multiFieldNvMaxCount){
				bIsValid = false;
				getLogger().logError(lexicon.getText(STRINGS[171])+ ' '+  lexicon.getText(STRINGS[177])+'='+multiFieldNvMaxCount+' '+lexicon.getText(STRINGS[163])+'='+multiFieldNvCount,
	                       lexicon.getText(STRINGS[182]));
			}
		     
			int maxOutputCount = countOutputs();
  
		     // Outputs are added to the input total only when there is more than one.
		     if (maxOutputCount>1)
		    	 maxInputCount += maxOutputCount;
		     
		       FunctionalBlockUIUtil.LOG.trace(STRINGS[154]+maxInputCount);
		       FunctionalBlockUIUtil.LOG.trace(STRINGS[179]+maxNVFileSize); 

		       if(maxInputCount > maxNVFileSize  ){
		    	   bIsValid = false;
		    	   getLogger().logError(lexicon.getText(STRINGS[165])+ ' '+  lexicon.getText(STRINGS[177])+'='+maxNVFileSize+' '+lexicon.getText(STRINGS[163])+'='+maxInputCount,
			                      lexicon.getText(STRINGS[183]));
		       }
		
		       BUtilityClass utilityClassName = new BUtilityClass();
		       for (int cnt=0;cnt<nvs.length;cnt++)
		       {
		    		String displayName = nvs[cnt].getName();
		    		
		    		if (!validateNvFields(nvs[cnt])){
		    			bIsValid = false;	   
		    			getLogger().logError(displayName + ' ' + lexicon.getText(STRINGS[166]),
		    			lexicon.getText(STRINGS[175]));
		    		}
		    		
	
		    		int nvLen = utilityClassName.calculateNVSize(nvs[cnt],this);
		    		// Sizes above 31 fail; a size of exactly 31 passes.
		    		if(nvLen > 31)
		    		{
		    			bIsValid=false;
		    			getLogger().logError(lexicon.getText(STRINGS[158]) + ' ' + displayName+ ' ' + lexicon.getText(STRINGS[160]),
		    					lexicon.getText(STRINGS[176]));
			
		    		}
			
		    		// The byte offset is updated for every NV, including ones that just failed a
		    		// check.
		    		BNVManager.updateByteOffsetIfRequired((INetworkVariable)nvs[cnt]);
		    		
		    		//validation of bit field configuration
		    		if (!validateBitFieldConfiguration((INetworkVariable)nvs[cnt])){
		    			bIsValid=false;
		    			getLogger().logError(displayName+ ' ' + lexicon.getText(STRINGS[170]),
		    					lexicon.getText(STRINGS[168]));
		       
		    		}
		    		
		    }//for nv cnt
		       
		       //validation of NV units
		       unitsValidator = (BUnitsValidator) get(STRINGS[138]);
		       for(int cnt=0;cnt<nvs.length;cnt++)
		       {
		       	BBoolean booleanVal = validateNetworkVariable(nvs[cnt]);
		       	if(booleanVal.getBoolean() == false)
		       	{
		       		bIsValid = false;
		       		
		       		getLogger().logError(unitsValidator.getUnitsError(),unitsValidator.getUnitsErrorCorrection());
		       		// Only the first NV that fails the units check is reported, using the error
		       		// text held by unitsValidator.
		       		break;
		       	}
		       }
		     
		       
		       int maxFailDetectNVsSupported =interalNVInstance.getNumberOfFailDetectNvisSupported(); 
		       // A value of -1 means the fail-detect count is not limited.
		       if (maxFailDetectNVsSupported !=-1){
		    	   int failDetectNvs = 0; 
		    	   for(int indx=0;indx < nvs.length;indx++)
		    	   {
		    		   // Only NVs whose type name matches STRINGS[0] are cast to BXL10NextGenNvi,
		    		   // so the cast is guarded by this test.
		    		   if( (nvs[indx].getType().getTypeName()).compareToIgnoreCase(STRINGS[0]) == 0) 
		    			   
		    			   if (  ((BXL10NextGenNvi)nvs[indx]).getBFailDetect().getBoolean())
		    				   failDetectNvs++;
		    	   }
		    	   if (failDetectNvs > maxFailDetectNVsSupported ){
		    		   bIsValid = false;
		    		   getLogger().logError(lexicon.getText(STRINGS[157])+ ' '+  lexicon.getText(STRINGS[177])+'='+maxFailDetectNVsSupported+' '+lexicon.getText(STRINGS[163])+'='+failDetectNvs,
				                      lexicon.getText(STRINGS[181]));  
		    		      
		    	   }
		       }
		     
		     if(BUtilityClass.isSIDataSizeExceeded((BIApplication)macro,null,null))
		     {
		    	 String functionalBlockTemp = new BUtilityClass().getTextFromLexicon(STRINGS[167])+ 
		    			 new BUtilityClass().getTextFromLexicon(STRINGS[172])+' '+BUtilityClass.siDataExceeded+STRINGS[169];
		    	 String correctionText = new BUtilityClass().getTextFromLexicon(STRINGS[180]);
		    	 bIsValid = false;
			     getLogger().logError(functionalBlockTemp,correctionText);
		     }
		
		  // Validate fixed nvs 
		   bIsValid &=validateFixedNvs();
		 // Validate UNVT Structures 
		   bIsValid &=validateUnvtStructure();
		   return bIsValid;
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Unlike validateFunctionBlocks, an exception here always yields false.
		return false;
		
	}

	/**
	 * Loads the application, then delegates the input and output check for applicationType to
	 * parentValidator. Returns false on any exception.
	 */
	public boolean validateInputsAndOutputs(BIApplication macroToBeValidated,String application) {

		try {
			loadModel(macroToBeValidated,application);
			return parentValidator.validateInputsAndOutputs(applicationType);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return false;
	}
	
}
