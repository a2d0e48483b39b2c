package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import java.util.Set;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.naming.BOrd;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;

/**
* BValidator validates an application:
* it lists invalid points and unused blocks
* and checks whether custom NVs can be made fixed.
*/
public class BValidator extends BComponent implements IValidator
{
public static final Type TYPE;
String label;
BIMacro currentMacro;
public BXL10NextGenParser objModelParser;
Set entries;
int index;
int size;
IValidator validator;
BIResourceManager resourceManager;
Lexicon lexicon;
static Class pointInterfaceClass;
static Class blockClass;

private final boolean isNvCompatibleWithFixed(INetworkVariable existingNv, BFixedNvGenerator nvGen)
{
	boolean isExistingNviType=existingNv instanceof BXL10NextGenNvi;
	boolean isExistingNvoType=existingNv instanceof BXL10NextGenNvo;
	boolean isExistingNciType=existingNv instanceof BXL10NextGenNci;
    INetworkVariable newNv;
	String strNvName=((BComponent) existingNv).getName();
	XElem  fixedNvXml=nvGen.getFixedXElem(strNvName);
	String strNvType=nvGen.getFixedNvType(strNvName);
	// The fixed NV kind string is compared without regard to case. A kind matching none of the
	// three is logged and rejected.
	boolean fixedNvTypeNvi=strNvType.compareToIgnoreCase(STRINGS[27])==0;
	boolean fixedNvTypeNvo=strNvType.compareToIgnoreCase(STRINGS[21])==0;
	boolean fixedNvTypeNci=strNvType.compareToIgnoreCase(STRINGS[36])==0;
	boolean categoriesMatch=false;
		
	if 	(fixedNvTypeNvi)
	{
		// A fixed NV can only replace an existing NV of the same kind, input, output or
		// configuration.
		if (!isExistingNviType)	return false; 
		newNv=nvGen.createNVI(fixedNvXml);
		// For inputs, the fail-detect flag must be identical on both NVs.
		if (((BXL10NextGenNvi) existingNv).getBFailDetect().getBoolean()!=((BXL10NextGenNvi) newNv).getBFailDetect().getBoolean())
		{
		 FunctionalBlockUIUtil.LOG.trace(STRINGS[35]);
		 return false;
		}
	}
	else if (fixedNvTypeNvo)
	{
		if (!isExistingNvoType)	return false;
		newNv=nvGen.createNVO(fixedNvXml);
		// For outputs, both refresh flags and the message service ordinal must be identical.
		if (((BXL10NextGenNvo) existingNv).getBGPRefresh().getBoolean()!=((BXL10NextGenNvo) newNv).getBGPRefresh().getBoolean())
		{
			FunctionalBlockUIUtil.LOG.trace(STRINGS[22]);
			return false;
		}
		if (((BXL10NextGenNvo) existingNv).getBOutputRefresh().getBoolean()!=((BXL10NextGenNvo) newNv).getBOutputRefresh().getBoolean())
		{
		    FunctionalBlockUIUtil.LOG.trace(STRINGS[28]);
			return false;
		}
		if (((BXL10NextGenNvo) existingNv).getEMessageService().getEnum().getOrdinal()!=((BXL10NextGenNvo) newNv).getEMessageService().getEnum().getOrdinal())
		{
			FunctionalBlockUIUtil.LOG.trace(STRINGS[34]);
			return false;
		}
	}
	else if (fixedNvTypeNci)
	{
		if (!isExistingNciType)
		{
			 FunctionalBlockUIUtil.LOG.trace(STRINGS[33]);
			return false;
		}
		// Configuration NVs have no flags to compare here, so only the type and field checks below
		// apply.
		newNv=nvGen.createNCI(fixedNvXml);
	}
	else 
		{
			
			FunctionalBlockUIUtil.LOG.trace(STRINGS[24]);
			return false;
		}

	// An SNVT type of 0 marks a user-defined type. Only when both sides are 0 are the fields
	// compared one by one. Otherwise the two SNVT numbers must be equal and the fields are not
	// examined.
	int existingNsnVarType=existingNv.getNsnvtType().getInt();
	int fixedNsnVarType=newNv.getNsnvtType().getInt();
	// field by field checking only done when neither NV has an SNVT type
	if (existingNsnVarType==0&&fixedNsnVarType==0)
	{
		
		// The category is read from the newly created fixed NV. It only matters for fields whose
		// default value is an ord, which are rejected unless this matches.
		categoriesMatch=newNv.getNvCategory().compareToIgnoreCase(STRINGS[32])==0;
		Property[] existingFields=existingNv.getFields();
		Property[] newFields=newNv.getFields();
		int fieldCount=existingFields.length;
		if (fieldCount!=newFields.length)
		{
			FunctionalBlockUIUtil.LOG.trace(STRINGS[31]);
			return false;
		}
		else
		{
			for (int i=0;i<fieldCount;i++)
			{
				BIOPointInterface newNvPoint=null;
				// A field default is either an ord, resolved against the nearest component space,
				// or a point stored in place. Any other kind of default rejects the NV.
				BValue v= existingFields[i].getDefaultValue();
				if (v instanceof BOrd)
				{
					if (!categoriesMatch)
					{
						FunctionalBlockUIUtil.LOG.trace(STRINGS[29]);
						return false;
					}
					else
					{
						BOrd ord=(BOrd) v;
						try
						{
							// Any failure to resolve or cast the ord rejects the NV rather than
							// propagating. The stack trace is still printed.
							newNvPoint=(BIOPointInterface) ord.resolve(findComponentSpace()).get();
						}
						catch(Exception e)
						{
							e.printStackTrace();
							return false;
						}
					}
				}
				else
					if (v instanceof BIOPointInterface)
					{
						newNvPoint=(BIOPointInterface) v;
					}
					else
					{
						FunctionalBlockUIUtil.LOG.trace(STRINGS[25]);
						return false;
					}
				BIOPointInterface existingNvPoint=(BIOPointInterface) newFields[i].getDefaultValue();
				
				// The same facet is compared twice, once from getFacets(true) and once from
				// getFacets(false). The text comparison ignores case, so the two values must agree
				// apart from case.
				String strExistingValue=existingNvPoint.getFacets(true).get(STRINGS[40]).toString();
				String strNewValue=newNvPoint.getFacets(true).get(STRINGS[40]).toString();
				if (strExistingValue.compareToIgnoreCase(strNewValue)!=0)
				{
					FunctionalBlockUIUtil.LOG.trace(STRINGS[23]);
					return false;
				}
				strExistingValue=existingNvPoint.getFacets(false).get(STRINGS[40]).toString();
				strNewValue=newNvPoint.getFacets(false).get(STRINGS[40]).toString();
				if (strExistingValue.compareToIgnoreCase(strNewValue)!=0)
				{
					FunctionalBlockUIUtil.LOG.trace(STRINGS[38]);
					return false;
				}
				if (fixedNvTypeNci)
				{
					 String strUnitNewString = newNvPoint.getFacets(false).get(STRINGS[26]).toString();
					 String strUnitExistingString = existingNvPoint.getFacets(false).get(STRINGS[26]).toString();
					 FunctionalBlockUIUtil.LOG.trace(new StringBuffer(STRINGS[30]).append(strUnitNewString).toString());
					 FunctionalBlockUIUtil.LOG.trace(new StringBuffer(STRINGS[41]).append(strUnitExistingString).toString());
					 // Unit facets are compared as numbers, so "1" and "1.0" count as equal. Text
					 // that does not parse as a float makes parseFloat throw out of this method.
					 if (Float.parseFloat(strUnitNewString)!=Float.parseFloat(strUnitExistingString))
					 {
						FunctionalBlockUIUtil.LOG.trace(STRINGS[39]);
						return false;
					 }
				}
			}
		}
	}
	else
	{
		if (existingNsnVarType!=fixedNsnVarType)
		{
			FunctionalBlockUIUtil.LOG.trace(STRINGS[37]);
			return false;
		}
	}
	return true;
	
}

private final boolean isIoSupported(BComponent objComp, ModelIOParser inputParser, ModelIOParser outputParser)
{	
	String strIOName;
	boolean ioSupported=false;
	// Only modulating inputs and outputs can be supported. Any other component, or a null IO name,
	// gives false.
	if (objComp instanceof BModulatingInput)
	{
		BModulatingInput DaBcomp=(BModulatingInput)objComp;
		strIOName=DaBcomp.getSensorName();
		// The sensor name must appear in the list of IO names supported for the STRINGS[17]
		// classification.
		Array IOListSupport=new Array(inputParser.getSupportedIONames(STRINGS[17],inputParser.getIOClassfications(STRINGS[17])));
		if ((strIOName!=null)&&(IOListSupport.contains(strIOName)))
			ioSupported=true;

	}
	else if (objComp instanceof BModulatingOutput)
	{
		BModulatingOutput DaBcomp=(BModulatingOutput)objComp;
		strIOName=DaBcomp.getOutputType(outputParser);
		Array IOListSupport=new Array(inputParser.getSupportedIONames(STRINGS[84],inputParser.getIOClassfications(STRINGS[84])));
		int i;
		for (i=0;i<IOListSupport.size();i++)
		{
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer(STRINGS[213]).append(IOListSupport.get(i)).toString());
		}
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(STRINGS[212]).append(strIOName).toString());
		if ((strIOName!=null)&&(IOListSupport.contains(strIOName)))
			ioSupported=true;
	}
	return ioSupported;
}
private final BComponentSpace findComponentSpace()
{
	BComponentSpace objComponentSpace=getComponentSpace();
	BComponent objParent;
	int count=0;
	// try the parent's component space, at most 10 times
	while ((objComponentSpace==null)&&(count<10))
	{
		objParent=(BComponent)getParent();
		if (objParent instanceof BLonNetwork)
		{
			FunctionalBlockUIUtil.LOG.trace(STRINGS[194]);
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),STRINGS[193]);
		}
		if (objParent==null)
		{
		  throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),STRINGS[193]);
		}
		objComponentSpace=objParent.getComponentSpace();
		count++;
	}
	// Ten attempts without a space also end in the same localized error.
	if (count==10)
	{
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(STRINGS[195]).append(count).toString());
		throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),STRINGS[193]);
	}
	return objComponentSpace;
}


 public BComponent doGetUnitsValidatorAction()
 {
 	 // The units validator is kept in the slot named STRINGS[138], shared with the setter below.
 	 return (BComponent) get(STRINGS[138]);
 }
  public void doSetUnitsValidatorAction(BComponent obj)
 {
         set(STRINGS[138], obj);
 }
 


 public boolean canCustomNVBeMadeFixed(INetworkVariable existingNv,BIApplication app,String strNameOfApp)
 //can a non-fixed NV be made fixed? There might be a suitable fixed NV but the data may not match e.g. data type
 {
	
	boolean fixedNVmatchedUp=false;
	// This also assigns resourceManager from the application. listUnusedBlocks uses that field,
	// and it is assigned nowhere else in this class.
	objModelParser=BXL10NextGenParser.getInstance();
	
	String strUtilityClassName;
	resourceManager=app.getResourceManagerObject();
	String str=objModelParser.getModelUtilityClassName(app.getControllerModel(),STRINGS[133]);
	strUtilityClassName=objModelParser.getModelUtilityClassName(app.getControllerModel(),STRINGS[132]);
	BFixedNvGenerator objFixedNVGenerator=new BFixedNvGenerator(str, resourceManager, strUtilityClassName);
	app.getListOfNvs();
	String[] strFixedNVList=objFixedNVGenerator.getFixedNVList();
	int IsNviType=0;
	int IsNciType=0;
	int IsNvoType=0;
	
	String strFixedNvName;
	INetworkVariable nviFixed;
	boolean isNVI=existingNv instanceof BXL10NextGenNvi;
	boolean isNCI=existingNv instanceof BXL10NextGenNci;
	boolean isNVO=existingNv instanceof BXL10NextGenNvo;
	// The fixed NV list is scanned in order and the first fixed NV that passes ends the search. An
	// empty list returns false.
	for (int i=0;i<strFixedNVList.length;i++)
	{
		nviFixed=null;
		strFixedNvName=strFixedNVList[i];
		IsNviType=0;
		IsNciType=0;
		IsNvoType=0;
		boolean boolfalse1=false,boolfalse2=false,boolfalse3=false;
		// Each fixed NV kind is looked up by case-insensitive name. Only a kind equal to the
		// existing NV's kind creates a candidate.
		if (objFixedNVGenerator.getFixedNvType(strFixedNvName).compareToIgnoreCase(STRINGS[27])==0)
			IsNviType=1;
		if (objFixedNVGenerator.getFixedNvType(strFixedNvName).compareToIgnoreCase(STRINGS[36])==0)
			IsNciType=1;
		if (objFixedNVGenerator.getFixedNvType(strFixedNvName).compareToIgnoreCase(STRINGS[21])==0)
			IsNvoType=1;

		if ((IsNviType!=0) && (isNVI))
		{
			nviFixed=objFixedNVGenerator.createNVI(objFixedNVGenerator.getFixedXElem(strFixedNvName));
			// An input candidate needs the same fail-detect flag and the same number of bound
			// inputs as the existing NV.
			boolfalse1=((BXL10NextGenNvi) nviFixed).getBFailDetect().getBoolean()==((BXL10NextGenNvi) existingNv).getBFailDetect().getBoolean();
			boolfalse2=((BXL10NextGenNvi) nviFixed).getNNumOfBoundInputs()==((BXL10NextGenNvi) existingNv).getNNumOfBoundInputs();
			if (!(boolfalse1&&boolfalse2))
				continue;
		}
		else if ((IsNciType!=0) && (isNCI))
		{
			nviFixed=objFixedNVGenerator.createNCI(objFixedNVGenerator.getFixedXElem(strFixedNvName));
		}
		else if ((IsNvoType!=0) && (isNVO))
		{
			nviFixed=objFixedNVGenerator.createNVO(objFixedNVGenerator.getFixedXElem(strFixedNvName));
			// An output candidate needs the same GP refresh flag, output refresh flag and message
			// service ordinal.
			boolfalse1=((BXL10NextGenNvo) nviFixed).getBGPRefresh().getBoolean()==((BXL10NextGenNvo) existingNv).getBGPRefresh().getBoolean();
			boolfalse2=((BXL10NextGenNvo) nviFixed).getBOutputRefresh().getBoolean()==((BXL10NextGenNvo) existingNv).getBOutputRefresh().getBoolean();
			boolfalse3=((BXL10NextGenNvo) nviFixed).getEMessageService().getEnum().getOrdinal()==((BXL10NextGenNvo) existingNv).getEMessageService().getEnum().getOrdinal();
			if (!(boolfalse1&&boolfalse2&&boolfalse3))
				continue;
		}
		
		
		
		
		if (nviFixed == null)
		{
			//no fixed NV of a matching kind was created
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer(STRINGS[130]).append(strFixedNvName).append(STRINGS[131]).toString());
			continue;
		}
		else
		{
			boolean boolIsSNVT=false;
			// Two nonzero SNVT types must be equal to match. If exactly one is nonzero, the
			// candidate is skipped. If both are zero, field counts must agree.
			if ((nviFixed.getNsnvtType().getInt()!=0)&&(existingNv.getNsnvtType().getInt()!=0))
			{
				boolIsSNVT=nviFixed.getNsnvtType().getInt()==existingNv.getNsnvtType().getInt();
			}
			else if ((nviFixed.getNsnvtType().getInt()!=0)||(existingNv.getNsnvtType().getInt()!=0))
				continue;
			else
			{
				boolIsSNVT=false;
				//both SNVT types are 0, so both are UCPTs
				if (nviFixed.getFields().length!=existingNv.getFields().length)
					//UCPT field length mismatch
					continue;
			}
			
			//look at each field in each UCPT and compare
			Property[] propFixedNv = nviFixed.getFields();
			Property[] propNonFixedNv = existingNv.getFields();
			
			if (propFixedNv.length!=propNonFixedNv.length)
			{
				FunctionalBlockUIUtil.LOG.error(new StringBuffer(STRINGS[134]).append(strFixedNvName).append(STRINGS[129]).append(existingNv.getDisplayName(null)).toString());
				continue;
			}
			
			for(int j = 0; j < propNonFixedNv.length; ++j)
			{
				Property uprop = propFixedNv[j];
				Property iprop = propNonFixedNv[j];
				//strategy is to check the units and PV to see if they match.
				//check for ords vs values etc.
				if ((iprop.getDefaultValue() instanceof BOrd))
					if (objFixedNVGenerator.getFixedNVCategory(strFixedNvName).compareToIgnoreCase(STRINGS[32])!=0)
						continue;
				
				
				BIOPointInterface uPopint = (BIOPointInterface)nviFixed.getField(uprop.getName());
				BIOPointInterface ipopint = (BIOPointInterface)existingNv.getField(iprop.getName());
					
				if ((uPopint.getUnitString(false).compareToIgnoreCase(ipopint.getUnitString(false)))!=0)
					continue;
				
				if (!boolIsSNVT) // only do this for UCPTs
					if ((uPopint.getUnitString(true).compareToIgnoreCase(ipopint.getUnitString(true)))!=0)
						continue;
			
				
				// only check the point value with NCIs
				if (IsNciType!=0)
					if (isNCI)
						if ((uPopint.getPointValue().compareToIgnoreCase(ipopint.getPointValue()))!=0)
							continue;
			
				
			}
			fixedNVmatchedUp=true;
			// we've got a fixed NV match, so don't try any other Fixed NVs
			break;
		}
	}
	return fixedNVmatchedUp;
 	
 }
 
 
 public BIOPointInterface[] listInvalidPoints(BIApplication app)
 //list of bad points in the application
 {
	 // The class is loaded once and cached in a static field. The typed Array lets trim() return
	 // an array castable to BIOPointInterface[].
	 if (pointInterfaceClass == null) pointInterfaceClass = loadClassByName(STRINGS[12], false);
	 Array objNonFixedNVs=new Array(pointInterfaceClass);
	 BIOPointInterface objPoint;
	 BComponent[] objPoints=app.getListOfPoints();
	 for (int i=0;i<objPoints.length;i++)
	 {
	 	if (objPoints[i] instanceof BIOPointInterface)
	 	{
	 		objPoint=(BIOPointInterface)objPoints[i];
	 		FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(objPoints[i].getName()).append(STRINGS[11]).append(objPoint.isPointInvalid()).toString());
	 		// Every invalid point is returned, but only NV and physical IO points are logged and
	 		// flagged.
	 		if (objPoint.isPointInvalid())
	 		{
	 			objNonFixedNVs.add(objPoint);
	 			if ( (objPoint.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_nvi) || (objPoint.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_nci) 
					 || (objPoint.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_nvo))
	 		    	{
	 					getLogger().logInvalidPoint(new StringBuffer().append(objPoints[i].getName()).append(' ').append(lexicon.getText(STRINGS[10])).toString(),objPoints[i].getSlotPathOrd().toString());
	 		    		getLogger().logError(lexicon.getText(STRINGS[9]),lexicon.getText(STRINGS[15]));
	 		    		// Bit 4 of the validation error marks an invalid network variable point.
	 		    		// Bits already set are kept by the OR.
	 		    		setValidationError(getValidationError()|4);
	 		    	}
	 		    	else if ( (objPoint.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_ai) || (objPoint.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_ao)
	 		    		 	|| (objPoint.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_di) || (objPoint.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_do))
	 		    	{
	 		    		getLogger().logInvalidPoint(new StringBuffer().append(objPoints[i].getName()).append(' ').append(lexicon.getText(STRINGS[16])).toString(),objPoints[i].getSlotPathOrd().toString());
	 		    		getLogger().logError(lexicon.getText(STRINGS[14]),lexicon.getText(STRINGS[13]));
	 		    		// Bit 2 marks an invalid physical input or output point.
	 		    		setValidationError(getValidationError()|2);
	 		    	}
		
	 		}
	 	}
	 }
	 // An application with no invalid points yields an empty array.
	 return (BIOPointInterface[])objNonFixedNVs.trim(); 
 } 
 
 
 public BComponent[] listUnusedBlocks(BIMacro macro)
 {
	 // The block class is loaded once and cached, so trim() yields an array castable to
	 // BComponent[].
	 if (blockClass == null) blockClass = loadClassByName(STRINGS[5], false);
	 Array objUnusedBlocks=new Array(blockClass);
	 BComponent[] blocks=macro.getListOfBlocksInLogic(); 
	 BComponent objComp;
	 Knob[] knob;
	 BLink[] links;
	 for (int i=0;i<blocks.length;i++)
	 {
	 	objComp=blocks[i];
	 	// only IO points and Honeywell blocks are checked
	 	if ((objComp instanceof BIOPointInterface) || (objComp instanceof BHoneywellComponent))
	 	{
	 		// count knobs and links whose actual target or source
	 		// is resolved through the resource manager
	 		knob = objComp.getKnobs();
	 		// Knobs and links both add to the same count, and a block counts as unused only when
	 		// neither finds an actual peer.
	 		int bindingCount=0;
	 		for(int k = 0; k < knob.length; ++k)
	 			if(resourceManager.getActualTargetComponent(knob[k], objComp) != null)
	 				++bindingCount;
	 		links=objComp.getLinks();
	 		for(int l = 0; l < links.length; ++l)
	 			if(resourceManager.getActualSourceComponent(links[l], objComp,links[l].getTargetSlotName()) != null)
	 				++bindingCount;
	 		boolean boolBlockUnused=false;
	 		if ((bindingCount==0)&&(bindingCount==0))
	 		{
	 			boolBlockUnused=true;
	 		}
	 		FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(blocks[i].getName()).append(STRINGS[6]).append(boolBlockUnused).toString());
	 		if (boolBlockUnused)
	 		{
	 			objUnusedBlocks.add(objComp);
	 			getLogger().logWarning(lexicon.getText(STRINGS[7]),lexicon.getText(STRINGS[8]));
	 			getLogger().logUnusedBlock(objComp.getName(),objComp.getSlotPathOrd().toString());
	 			// Bit 0x40 of the validation error marks at least one unused block. A warning and
	 			// an entry are logged per block.
	 			setValidationError(getValidationError()|0x40);
	 		}
	 	}
	 }	
	 return (BComponent[])objUnusedBlocks.trim(); 
 } 

 
}
