package com.honeywell.honeywellXL10NextGen.functionalBlocks.manager;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BAverage;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMaximum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BMinimum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BPriorityOverride;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BAdd;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BDivide;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BMultiply;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BRatio;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BSubtract;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.library.BIHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BISylkDevice;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * This function Block Manager class is used to add the desired restrictions or validation on the function block and its properties
 */
public class BFBManager extends BComponent implements BIFBManager
{
	public static final Type TYPE;

	// cached class of this type, resolved once in the static initializer
	static Class typeClass;

	//@formatter:off
	private static final String[] encodedStrings = {	
		     decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")),
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")),
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")),
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")),
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")),
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars("")),
	         decodeString(decodeChars("")), 
	         decodeString(decodeChars(""))
		};//@formatter:on

	static
	{
		Class cls = BFBManager.typeClass;
		if (cls == null)
		{
			cls = loadClass(decodeString(decodeChars("")), false);
			BFBManager.typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}

	public Type getType()
	{
		return TYPE;
	}
	
	/**
	 * Add Spyder1 Warning
	 * Adds a warning for math and analog blocks having the checked slot when I3 is selected on a Spyder1 application
	 * @param component {@link BValue}
	 * @param listOfWarnings {@link List} of warnings
	 */
	private final void addSpyder1Warning(final BValue component, final List listOfWarnings )
	{
		//@formatter:off
		if ( ( component instanceof BAdd 
				|| component instanceof BSubtract 
				|| component instanceof BMultiply 
				|| component instanceof BDivide 
				|| component instanceof BRatio 
				|| component instanceof BAverage 
				|| component instanceof BMaximum 
				|| component instanceof BMinimum )
				&& ((BHoneywellComponent)component).getSlot(encodedStrings[11]) != null )
		{
			BIMacro rootMacro = BUtilityClass.getRootMacroItem( (BIMacro)((BComponent)component).getParent() );
			String controllerModel = rootMacro.getControllerModel();
			if (rootMacro instanceof BApplicationLogic && BHoneywellUtil.isI3Selected( ( BComponent ) component ) &&
					BUtilityClass.isSpyder1Model(controllerModel))
			{
				listOfWarnings.add( new BUtilityClass().getTextFromLexicon( encodedStrings[10] ) );
            }//@formatter:on
		}
	}

	/**
	 * Is FBSupported?
	 * @param strFBId Function block ID
	 * @param isHSeries when true, an unsupported function block raises an exception
	 * @param rootMacroItem {@link BIMacro}
	 * @return boolean ( the function block is supported on the controller or not )- true false
	 */
	private final boolean isFbSupported(String strFBId, boolean isHSeries,final BIMacro rootMacroItem)
	{
		if(rootMacroItem == null)
		{
			return true;
		}
		
		boolean isFbSupported = true;
		String strControllerModel = rootMacroItem.getControllerModel();   
		
		//@formatter:off
		final IControllerSpecificInfo controllerSpecificInfo = BUtilityClass.getModelFactoryReference( strControllerModel ).getControllerSpecificInfo();
		
		isFbSupported = controllerSpecificInfo.getFbSupported(strControllerModel, strFBId);//@formatter:on
		if(isHSeries && !isFbSupported)
		{
			throw new LocalizableRuntimeException(encodedStrings[4],encodedStrings[3]);
		}
		return  isFbSupported;
	}

	/**
	 * Method is called when a function block is started on the canvas
	 * @param macro {@link BIMacro}
	 * @param component {@link BValue}
	 */
	public void fbStarted(final BIMacro macro ,final BValue component)
	{
		int iGuardValue = BFBResourceManager.guardFlag;
		final List listOfErrorWarnings       = new ArrayList();
		final List listOfErrorWarningsForUF  = new ArrayList();
		final BIMacro rootMacroItem 			 = BUtilityClass.getRootMacroItem(macro);
		final BIResourceManager resourceManager = rootMacroItem.getResourceManagerObject();
		final BIFBResourceManager fbResourceManager = BUtilityClass.getModelFactoryReference(rootMacroItem.getControllerModel()).getFBResourceManager();
		//@formatter:off
		if(((BComponent) rootMacroItem).getParent() instanceof ISpyderDevice
				&& BApplicationManager.isCutPasteOnSameControllerApplication((BComplex)component) == null)
		{
			addFbCountWarning( component, listOfErrorWarnings );
			addSpyder1Warning( component, listOfErrorWarningsForUF );
		}//@formatter:on
		//@formatter:off
		if ( !isFbSupported( component.getType().getTypeName(), false, rootMacroItem ) )
		{
			listOfErrorWarningsForUF.add(""+ component.getType().getTypeName() +encodedStrings[9]);
		}
		resourceManager.createErrorWarningMessageAndRaiseNotification( listOfErrorWarningsForUF, listOfErrorWarnings );
		fbResourceManager.calculateAndSetMemory( null, (BComponent) component, rootMacroItem,
												 BLogicModifiedEnum.xl10_AdditionOfBlock, null, null , null, null );//@formatter:on
		if( iGuardValue != 0 )
		{
			BUtilityClass.guardCount++;
		}
	}

	/**
	 * Method is called when a function block is deleted from the canvas
	 * @param component {@link BValue}
	 */
	public void fbStopped(final BValue component ){

		final BComponent fbComponent = (BComponent) component;
		final BIMacro rootMacroItem = BUtilityClass.getRootMacroItem( (BIMacro) fbComponent.getParent() );
		final String strControllerModel = rootMacroItem.getControllerModel();
		final BIFBResourceManager fbResourceManger = BUtilityClass.getModelFactoryReference( strControllerModel ).getFBResourceManager();
		final BIApplicationManager applicationManager = BUtilityClass.getModelFactoryReference( strControllerModel ).getApplicationManager();
		final BLink[] actualLinks = fbComponent.getLinks();

		try
		{
			for ( int count = 0; count < actualLinks.length; count++ )
			{
				BComponent sourceComponent = (BComponent) actualLinks[count].getSourceOrd().resolve( fbComponent.getComponentSpace() ).get();
				applicationManager.deleteLinkRelatedMemoryCounters( actualLinks[count], sourceComponent, (BHoneywellComponent)component );
			}
		}
		catch (Exception e)
		{}
		fbResourceManger.calculateAndSetMemory( null, (BComponent) component , rootMacroItem,
												BLogicModifiedEnum.xl10_RemovalOfBlock, null, null, null, null );
	}

	/**
	 * Adds a warning when the application holds more function blocks of this type than the controller allows
	 * 
	 * @param component {@link BValue}
	 * @param iResult {@link List} receiving the warning
	 */
	private final void addFbCountWarning( BValue component, List iResult )
	{
		final BIMacro rootMacroItem = BUtilityClass.getRootMacroItem( (BIMacro) ((BComponent) component).getParent() );
		final BComponent rootComponent = (BComponent) rootMacroItem;
 		IControllerSpecificInfo controllerSpecificInfo = BUtilityClass.getModelFactoryReference( rootMacroItem.getControllerModel() ).getControllerSpecificInfo();
		String strFbTypeName = component.getType().getTypeName();
 		String strFbOfSameTYpeInfo = controllerSpecificInfo.getFBClassDetails( rootMacroItem.getControllerModel(), strFbTypeName, encodedStrings[25] );
 		if(strFbOfSameTYpeInfo != null && !(strFbOfSameTYpeInfo.equalsIgnoreCase(encodedStrings[22])))
 		{
 			int intFbOfSameTYpeInfo = BInteger.make(strFbOfSameTYpeInfo).getInt();
			BUtilityClass buc = new BUtilityClass();
 			HashMap mapOfFbWithType = new HashMap();
 			final String[] array = new String[]{ strFbTypeName };//@formatter:off
			BComponent[] arrFbOfSameType = (BComponent[]) buc.getAllChildComponentOfType( rootComponent, array,
											buc.initailiseArrayOfChildComponents(array.length), mapOfFbWithType).get(strFbTypeName);
			if(arrFbOfSameType.length > intFbOfSameTYpeInfo)
			{//@formatter:on
				if(strFbTypeName.compareToIgnoreCase(encodedStrings[15]) == 0)
				{
					strFbTypeName = encodedStrings[20];
				}
				String Msg 	    = "";
				String valueStrr   = "";
				Msg = encodedStrings[18]+""+intFbOfSameTYpeInfo+encodedStrings[19]+""+strFbTypeName+encodedStrings[24] +
						  ""+intFbOfSameTYpeInfo+encodedStrings[19]+""+strFbTypeName+encodedStrings[13]+""+ strFbTypeName+encodedStrings[23];

				valueStrr = ((BIApplication) rootComponent).getControllerModel();   
				boolean isModelMatched = false;
				if((valueStrr.equalsIgnoreCase(encodedStrings[17])) || ((valueStrr.equalsIgnoreCase(encodedStrings[16])) || (valueStrr.equalsIgnoreCase(encodedStrings[26]))))
				{
					isModelMatched = true;
				}

				if(strFbTypeName.equals(encodedStrings[21]) && !isModelMatched)
				{
					Msg = encodedStrings[18]+""+intFbOfSameTYpeInfo+encodedStrings[19]+""+strFbTypeName+encodedStrings[14];
				}
				iResult.add( Msg );
			}
 		}
	}

	/**
	 * Validates a link from the given source component and slot to the given target
	 * @param fromComp {@link BComponent}
	 * @param fromSlot {@link Slot}
	 * @param toComp {@link BComponent}
	 * @param toSlot {@link Slot}
	 * @return link result code
	 */
	public int checkLinkAddFrom(BComponent fromComp, Slot fromSlot, BComponent toComp, Slot toSlot)
	{
		int iResult = 0;
		//@formatter:off
		if ( fromComp instanceof BIHoneywellComponent
				&& toComp instanceof BIHoneywellComponent )
		{
			iResult = checkGenericLink( fromComp, fromSlot, toComp, toSlot);
		}
		else
		if ( BXL10NextGenPointType.xl10_ai == ((BIOPointInterface) fromComp).getInternalTypeOfObject()
				&& toComp instanceof BIHoneywellComponent )
		{
			iResult = checkAnalogInputLink(fromComp, fromSlot, toComp, toSlot );
		}
		else
		if ( BXL10NextGenPointType.xl10_di == ((BIOPointInterface) fromComp).getInternalTypeOfObject()
				&& toComp instanceof BIHoneywellComponent )
		{
			iResult = checkDigitalInputLink( fromComp, fromSlot, toComp, toSlot );
		}
		else
		if ( BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface) fromComp).getInternalTypeOfObject()
				&& toComp instanceof BIHoneywellComponent )
		{
			iResult = checkNetworkVariableLink( fromComp, fromSlot, toComp, toSlot );
		}
		else
		if ( BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) fromComp).getInternalTypeOfObject()
				&& toComp instanceof BIHoneywellComponent )
		{
			iResult = checkNetworkControlLink( fromComp, fromSlot, toComp, toSlot );
		}
		else
		if ( BXL10NextGenPointType.xl10_constant == ((BIOPointInterface) fromComp).getInternalTypeOfObject()
				&& toComp instanceof BIHoneywellComponent )
		{
			iResult = checkConstantLink( fromComp, fromSlot, toComp, toSlot );
		}//@formatter:on
		return iResult;
	}

	/**
	 * Checks a knob being added from the given component and slot
	 * @param fromComp {@link BComponent}
	 * @param fromSlot {@link Slot}
	 * @param toComp {@link BComponent}
	 * @param toSlot {@link Slot}
	 * @return always 0
	 */
	public int checkKnobAddTo(BComponent fromComp, Slot fromSlot, BComponent toComp, Slot toSlot){
		int iGuardValue = BFBResourceManager.guardFlag;

		if ( fromComp instanceof BWallModule ){
			if ( fromSlot.getName().equalsIgnoreCase(encodedStrings[6] ) )
			{
				return 0;
			}else if( iGuardValue == 0 ){
				return 0;
			}
		}
		if ( fromComp instanceof BAlarm )
		{
			
			return 0;
		}
		reserveKnobResource(fromComp,fromSlot);
		return 0;
	}

	/**
	 * Reserve Knob Resource Method to reserve knob resource
	 * @param component {@link BComponent}
	 * @param slot {@link Slot}
	 * @return integer
	 */
	private final int reserveKnobResource(BComponent component, Slot slot)
	{
		int iResult = 0;
		int iGuardValue = BFBResourceManager.guardFlag;

		try{
			Knob[] arrOfKnobs 		= component.getKnobs(slot);
			BIMacro   macroRoot 	= (BIMacro) component.getParent();
			BIResourceManager resourceManager = macroRoot.getResourceManagerObject();
			BIApplicationManager appManager = BUtilityClass.getModelFactoryReference( macroRoot.getControllerModel() ).getApplicationManager();

			BComponent targetComponent = null;
			boolean bValidBusWallLinkExists = false;
			
			if(arrOfKnobs.length > 0)
			{
				for(int i = 0 ; i < arrOfKnobs.length ; i++ )
				{
					targetComponent = appManager.getActualTargetComponent(arrOfKnobs[i],component);
					if( targetComponent == null )
					{
						bValidBusWallLinkExists = false;
						continue;
					}//@formatter:off
					if( targetComponent instanceof BPriorityOverride
							&& ! ((BPriorityOverride)targetComponent).hasValidKnob(targetComponent, null) )
					{
						bValidBusWallLinkExists = false;
						if( iGuardValue == 0 ) continue;
					}
					bValidBusWallLinkExists = true;
					if( iGuardValue == 0 ) break;
				}
			}
			//@formatter:on
			if( bValidBusWallLinkExists == false )
			{
				try{
					BUtilityClass.customLease((BComponent)resourceManager, 1, 100l);
					if( ((BComponent)resourceManager).get(encodedStrings[8]) == null )
					{
						((BComponent)resourceManager).add(encodedStrings[8], new BStatusNumeric() );
					}
				}
				catch (DuplicateSlotException e)
				{
				}
			}
		}
		catch ( Exception e )
		{
			BUtilityClass.LOG.trace( encodedStrings[7]+e );
		}
		return iResult;
	}

	/**
	 * Get Link Result
	 * This is the other method to get the linking result value
	 * @param fromComp {@link BComponent}
	 * @param fromSlot {@link Slot}
	 * @param toComp {@link BComponent}
	 * @param toSlot {@link Slot}
	 * @return link result
	 */
	private final int checkGenericLink(BComponent fromComp , Slot fromSlot,BComponent toComp, Slot toSlot){
		int iResult;

		if( fromComp instanceof BISylkDevice && toComp instanceof BISylkDevice )
		{
			BApplicationManager.LINK_ERR_STR = encodedStrings[29];
            return 18;
		}

		if( fromComp.getType().getTypeName().equalsIgnoreCase(encodedStrings[28] ) && ! (toComp instanceof BISylkDevice) )
		{
			BApplicationManager.LINK_ERR_STR = BUtilityClass.lx.getText(encodedStrings[27]);
			return 18;
		}
		
		LinkCheck chk = BUtilityClass.checkLinkIfActualSourceLinkedToLOS( fromComp, fromSlot, ((BIMacro )fromComp.getParent()).getApplicationManager() ); 
		if(chk != null)
		{
			BApplicationManager.LINK_ERR_STR = chk.getInvalidReason() ;
		    return 18;
        }

		iResult = linkCodeFromFacets( toSlot );

		return iResult;
	}

	/**
	 * Check Analog Input Link
	 * This method validates a link from an analog input point
	 * @param fromComp {@link BComponent}
	 * @param fromSlot {@link Slot}
	 * @param toComp {@link BComponent}
	 * @param toSlot {@link Slot}
	 * @return result of {@link #validateForAI}
	 */
	@SuppressWarnings("unused")
	private final int checkAnalogInputLink(BComponent fromComp , Slot fromSlot,BComponent toComp, Slot toSlot){
		int iResult = 0;
		iResult =  validateForAI(fromComp, fromSlot, toComp, toSlot);
		return iResult;
	}

	/**
	 * This is the method to check digital input link
	 * @param fromComp {@link BComponent}
	 * @param fromSlot {@link Slot}
	 * @param toComp {@link BComponent}
	 * @param toSlot {@link Slot}
	 * @return valid for DI link
	 */
	@SuppressWarnings("unused")
	private final int checkDigitalInputLink(BComponent fromComp , Slot fromSlot,BComponent toComp, Slot toSlot){
		int iResult = 0;
		iResult = linkCodeFromFacets( toSlot );
		return iResult;
	}


	/**
	 * This method is used to check network variable link
	 * @param fromComp {@link BComponent}
	 * @param fromSlot {@link Slot}
	 * @param toComp {@link BComponent}
	 * @param toSlot {@link Slot}
	 * @return result
	 */
	private final int checkNetworkVariableLink(BComponent fromComp, Slot fromSlot, BComponent toComp, Slot toSlot)
	{
		int iFacetValue = 8;
		String strFacetValue = null;
		if(toComp instanceof BSBusWallModule)
		{
			try{
				strFacetValue = toSlot.getFacets().gets(encodedStrings[1], null );
				if( (strFacetValue != null) && strFacetValue.equalsIgnoreCase(encodedStrings[0]) )
				{
					return 0;
				}
			}
			catch(Exception e_CofV)
			{
				e_CofV.printStackTrace();
			}            
		}

		try
		{                                      
			BFacets facets = (BFacets) toSlot.getFacets();
			if(facets == null)
			{
			} 
			else
			{
				String strFacetValue2 = facets.gets(encodedStrings[1], null);
				if( strFacetValue2 != null )
				{
					iFacetValue = Integer.parseInt(strFacetValue2);
				}
				if(iFacetValue != 8)
				{
					if(iFacetValue == 3)
					{
						return 17;                        
					}                        
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return checkKnobTargetsForBusWall( fromComp, fromSlot );
	}

	/**
	 * Network Control Link
	 * @param fromComp {@link BComponent}
	 * @param fromSlot {@link Slot}
	 * @param toComp {@link BComponent}
	 * @param toSlot {@link Slot}
	 * @return result
	 */
	private final int checkNetworkControlLink(BComponent fromComp , Slot fromSlot,BComponent toComp, Slot toSlot){
		int iFacetValue = 8;
		String strFacetValue = null;

		if(toComp instanceof BIHoneywellComponent)
		{
			if(toComp instanceof BSBusWallModule)
			{
				try{
					strFacetValue = toSlot.getFacets().gets(encodedStrings[1], null );
					if( (strFacetValue != null) && strFacetValue.equalsIgnoreCase(encodedStrings[0]) )
					{
						return 0;
					}
				}
				catch(Exception e_CofV)
				{
				}
			}
			try
			{
				BFacets facets = (BFacets) toSlot.getFacets();
				if(facets == null)
				{
				}
				else
				{
					String strFacetValue2 = facets.gets(encodedStrings[1], null);                
					if( strFacetValue2 != null )
					{
						iFacetValue = Integer.parseInt(strFacetValue2);
					}
					if(iFacetValue != 8)
					{
						if(iFacetValue == 3)
						{
							return 17;                        
						}                        
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return checkKnobTargetsForBusWall( fromComp, fromSlot );
	}

	/**
	 * Knob Targets for Bus Wall
	 * This Method is used to check the knob targets for bus wall
	 * @param comp {@link BComponent}
	 * @param slot {@link Slot}
	 * @return always 0
	 */
	private final int checkKnobTargetsForBusWall(BComponent comp, Slot slot)
	{
		int iResult = 0;

		try
		{
			BUtilityClass.customLease(comp, 1);
			BIMacro tempChart = (BIMacro) comp.getParent();
			BIApplicationManager resAppMgr = BUtilityClass.getModelFactoryReference(tempChart.getControllerModel()).getApplicationManager();
			Knob[] arrOfKnobs = comp.getKnobs(slot);
			BComponent targetComponent = null;
			String componentSlotName = null; 
			Slot targetSlot = null;

			if(arrOfKnobs.length > 0)
			{               
				for(int i = 0; i < arrOfKnobs.length; i++)
				{
					// check for bus wall KNOB target
					targetComponent = resAppMgr.getActualTargetComponent(arrOfKnobs[i], comp);
					if(targetComponent != null)
					{
						if(targetComponent instanceof BSBusWallModule)
						{
							componentSlotName = resAppMgr.getActualTargetSlotName(arrOfKnobs[i], comp);
							if(componentSlotName != null)
							{ 
								targetComponent.loadSlots();
								targetSlot = targetComponent.getSlot(componentSlotName);
								if(targetSlot != null)
								{
									try
									{
										String strFacetValue = targetSlot.getFacets().gets(encodedStrings[1], null );
										if( (strFacetValue != null) && strFacetValue.equalsIgnoreCase(encodedStrings[0]) )
										{
											return 0;
										}
									}
									catch(Exception e_CofV)
									{
									}                                
								}
							}
						}
					}
				}
			}                
		}
		catch ( Exception e )
		{
			BUtilityClass.LOG.trace( encodedStrings[2] + e );
			e.printStackTrace();
		}
		return iResult;
	}

	/**
	 * This is the method which defines constant link
	 * @param fromComp {@link BComponent}
	 * @param fromSlot {@link Slot}
	 * @param toComp {@link BComponent}
	 * @param toSlot {@link Slot}
	 * @return result
	 */
	private final int checkConstantLink(BComponent fromComp , Slot fromSlot,BComponent toComp, Slot toSlot){
		int iGuardValue = BFBResourceManager.guardFlag;

		int iResult = 0;
		int iFacetValue = 8;    // default when the facet is not set
		boolean bValidBusWallLinkExists;

		Knob[] arrOfKnobs = ( toComp.getKnobs() );
		if( arrOfKnobs.length > 0 )
		{
			bValidBusWallLinkExists = false;
		}
		else
		{
			bValidBusWallLinkExists = true;
		}

		try{
			BFacets facets = (BFacets) toSlot.getFacets();
			if(facets == null)
			{
			}
			else
			{
				String strFacetValue2 = facets.gets(encodedStrings[1], null);
				if( strFacetValue2  != null )
				{
					iFacetValue = Integer.parseInt(strFacetValue2);
				}

				if(iFacetValue == 8)
				{
					return 0;
				}

				if((iFacetValue == 1) || (iFacetValue == 2) || (iFacetValue == 3) )
				{
					if( iGuardValue == 0 )
					{
						return iResult;
					}
				}
				if(iFacetValue != -1)
				{
					return 16;
				}
				return 20; 
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return  iResult;
	}

	/**
	 * This Link Code from Value
	 * From the corresponding Value
	 * @param toSlot {@link Slot}
	 * @return link result code
	 */
	private final int linkCodeFromFacets( Slot toSlot )
	{
		String strFacetValue = null;
		int result = 0;
		try
		{
			BFacets facets = (BFacets) toSlot.getFacets();
			if(facets == null)
			{
				return result;
			}
			strFacetValue = facets.gets(encodedStrings[1], null);
			if( strFacetValue == null )
			{
				return result;
			}
			if( strFacetValue.equals("") )
			{
				return 17;
			}else if(!strFacetValue.equals(encodedStrings[0]))
			{
				return result;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return result;	
		}
		return 20;
	}


	/**
	 * Knob Added
	 * @param fromComp {@link BComponent}
	 * @param fromSlot {@link Slot}
	 * @param toComp {@link BComponent}
	 * @param toSlot {@link Slot}
	 * @return result
	 */
	public int knobAddedTo(BComponent fromComp, Slot fromSlot, BComponent toComp, Slot toSlot)
	{
		//iResult is to get the result of processing done on knob added to a particular component and slot
		int iResult = 0;
		if( fromComp instanceof BAlarm )
		{

			return iResult;
		}
		BIMacro parentRootMacroItem = BUtilityClass.getRootMacroItem( (BIMacro) fromComp.getParent());
		BIFBResourceManager fbResourceManger = BUtilityClass.getModelFactoryReference( parentRootMacroItem.getControllerModel() ).getFBResourceManager();
		if( fromComp != null && fromComp instanceof BSBusWallModule )
		{
			( (BSBusWallModule) fromComp ).getKFConfiguration().setKFLinkModified( true );
		}
		if(fromComp instanceof BIHoneywellComponent)
			iResult = fbResourceManger.calculateAndSetMemory( null, fromComp, parentRootMacroItem, BLogicModifiedEnum.xl10_AdditionOfLink, null, fromSlot, toComp, toSlot );
		return iResult;
	}


	/**
	 * Called when a link from the given component to another one is removed
	 * @param fromComp {@link BComponent}
	 * @param fromSlot {@link Slot}
	 * @param toComp {@link BComponent}
	 * @param toSlot {@link Slot}
	 * @return result
	 */
	public int linkRemovedFrom(BComponent fromComp, Slot fromSlot, BComponent toComp, Slot toSlot)
	{
		int iResult = 0;
		BIMacro parentRootMacroItem = BUtilityClass.getRootMacroItem( (BIMacro) fromComp.getParent());
		if( toComp instanceof BAlarm )
		{
			iResult =(BUtilityClass.getModelFactoryReference(parentRootMacroItem.getControllerModel())).
					getFBResourceManager().calculateAndSetMemory( null, fromComp, parentRootMacroItem, BLogicModifiedEnum.xl10_RemovalOfLink, null, fromSlot, toComp, toSlot );
		}

		try
		{                      
			if (toComp.getType().is(BHoneywellComponent.TYPE))
			{
				BFacets facets = (BFacets) toSlot.getFacets();
				int iFacetValue = 8;
				String strFacetValue = facets.gets(encodedStrings[1], null);
				if( strFacetValue != null )
				{
					iFacetValue = Integer.parseInt(strFacetValue);
				}
				boolean bSetNull = true;
				if(iFacetValue == 3)
				{
					bSetNull = false;
				}else if( ( (iFacetValue == 1) || (iFacetValue == 2) ) && ( Flags.isUserDefined2(toComp, toSlot) ) )
				{
					bSetNull = false;
				}
				if(bSetNull)
				{
					BStatusNumeric statusNumeric = new BStatusNumeric(0,BStatus.nullStatus);
					toComp.set(toSlot.getName(),statusNumeric);
				}
			}            
		}
		catch ( Exception e )
		{
			BUtilityClass.LOG.trace( encodedStrings[12] , e ); 
		}
		if( toComp != null && toComp instanceof BSBusWallModule )
		{
			( (BSBusWallModule) toComp ).getKFConfiguration().setKFLinkModified( true );
		}
		return iResult;
	}

	/**
	 * Called when a link from the given component to another one is added
	 * @param fromComp {@link BComponent}
	 * @param fromSlot {@link Slot}
	 * @param toComp {@link BComponent}
	 * @param toSlot {@link Slot}
	 * @return result
	 */
	public int linkAddedFrom(BComponent fromComp, Slot fromSlot, BComponent toComp, Slot toSlot)
	{
		int iResult = 0;
		if(toComp instanceof BAlarm && !(fromComp instanceof BHoneywellComponent))
		{
			BIMacro parentRootMacroItem = BUtilityClass.getRootMacroItem( (BIMacro) fromComp.getParent());
			iResult =(BUtilityClass.getModelFactoryReference(parentRootMacroItem.getControllerModel())).
					getFBResourceManager().calculateAndSetMemory( null, fromComp, parentRootMacroItem, BLogicModifiedEnum.xl10_AdditionOfLink, null, fromSlot, toComp, toSlot );
		}

		if( toComp != null && toComp instanceof BSBusWallModule )
		{
			( (BSBusWallModule) toComp ).getKFConfiguration().setKFLinkModified( true );
		}        
		try
		{                
			BFacets facets = (BFacets) toSlot.getFacets();
			if(facets == null)
			{
			}
			else
			{
				int iFacetValue = 8;
				String strFacetValue2 = facets.gets(encodedStrings[1], null);
				if( strFacetValue2 != null )
				{
					iFacetValue = Integer.parseInt(strFacetValue2);
				}
				if(iFacetValue != 8)
				{
					if( ( (iFacetValue == 1) || (iFacetValue == 2) ) && ( Flags.isUserDefined2(toComp, toSlot) ) )
					{
						toComp.setFlags( toSlot, 268435464 );
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if( toComp != null && toComp instanceof BSBusWallModule )
		{
			BIMacro parentRootMacroItem = BUtilityClass.getRootMacroItem( (BIMacro) fromComp.getParent());
			iResult =(BUtilityClass.getModelFactoryReference(parentRootMacroItem.getControllerModel())).
					getFBResourceManager().calculateAndSetMemory( null, fromComp, parentRootMacroItem, BLogicModifiedEnum.xl10_AdditionOfLink, null, fromSlot, toComp, toSlot );
		}
		updateNvRamModified( fromComp, fromSlot );
		return iResult;
	}

	private final boolean isNvRamSlot( BComponent fbComp, Slot slot, String strFacetValue )
	{
		boolean isCorrect = false;
		if ( strFacetValue.equalsIgnoreCase( "" ) 
				|| strFacetValue.equalsIgnoreCase( "" ) )
		{
			if ( Flags.isUserDefined2( fbComp, slot ) )
			{
				isCorrect = true;
			}
			if( BFBResourceManager.guardFlag == 0 )return isCorrect; 
		}
		if ( strFacetValue.equalsIgnoreCase( "" ))
		{
			isCorrect = true;
		}
		return isCorrect;
	}


	private final void updateNvRamModified( BComponent fbComp, Slot slot )
	{
		try
		{
			//@formatter:off
			if ( fbComp instanceof BIHoneywellComponent
					&& isNvRamSlot( fbComp, slot, slot.getFacets().gets( encodedStrings[1], null ) ) )
			{
				BUtilityClass.setControlNvRamModified( (BIMacro) fbComp.getParent(), null, true );
			}//@formatter:on
		}
		catch ( Exception e )
		{
			BUtilityClass.LOG.trace( encodedStrings[5], e );
		}
	}

	/**
	 * Called when a knob from the given component is removed
	 * @param fromComp {@link BComponent}
	 * @param fromSlot {@link Slot}
	 * @param toComp {@link BComponent}
	 * @param toSlot {@link Slot}
	 * @return result
	 */
	public int knobRemovedFrom(BComponent fromComp, Slot fromSlot, BComponent toComp, Slot toSlot)
	{
		int iResult = 0;		
		if ( !( toComp instanceof BAlarm ) && !( fromComp instanceof BAlarm ) )
		{
			BIMacro parentRootMacroItem = BUtilityClass.getRootMacroItem( (BIMacro) fromComp.getParent() );
			iResult = BUtilityClass.getModelFactoryReference( parentRootMacroItem.getControllerModel() ).getFBResourceManager().calculateAndSetMemory( null, fromComp,
					parentRootMacroItem, BLogicModifiedEnum.xl10_RemovalOfLink, null, fromSlot, toComp, toSlot );
			updateNvRamModified( fromComp, fromSlot );
			return iResult;
		}
		return iResult;
	}

	/**
	 * Validates a link from an analog input point, with extra rules for pulse meter and counter sensors
	 * @param fromComp {@link BComponent}
	 * @param fromSlot {@link Slot}
	 * @param toComp {@link BComponent}
	 * @param toSlot {@link Slot}
	 * @return link result code
	 */
	public int validateForAI(BComponent fromComp , Slot fromSlot,BComponent toComp, Slot toSlot){
		int iGuardCount = BFBResourceManager.guardFlag;

		int iResult = 0;
		Knob[] arrOfKnobs;
		boolean bValidBusWallLinkExists = false;
		
		iResult =  linkCodeFromFacets( toSlot );
		if ( iResult != 0 )
		{
			return iResult;
		}
		
		BIMacro parent = (BIMacro) fromComp.getParent();
		String inputDHMID = null; 
		BModulatingInput modInput = (BModulatingInput) fromComp.get( encodedStrings[31] );
		inputDHMID = modInput.getSensorName();
		if ( inputDHMID != null && ( (BUtilityClass.isPulseMeter( inputDHMID ) ) || (BUtilityClass.isCounter( inputDHMID ) ) ) )
		{
			arrOfKnobs = fromComp.getKnobs( fromSlot );
			if( arrOfKnobs.length > 0 )
			{
				for( int i = 0; i < arrOfKnobs.length; i++ )
				{
					BComponent targetComponent = parent.getApplicationManager().getActualTargetComponent( arrOfKnobs[i], fromComp );
					if( targetComponent == null )
					{
						bValidBusWallLinkExists = false;
					}else
					{
						bValidBusWallLinkExists = true;
						if( iGuardCount == 0 )break;
					}
				}
			}
			
			if( ( toSlot.getDefaultDisplayName( null ).equalsIgnoreCase( encodedStrings[30] ) ) 
					&& toComp instanceof BWallModule )
			{
				if( bValidBusWallLinkExists == false )
				{
					return 0; // no knob of this input reaches a target
				}else if( bValidBusWallLinkExists )
				{
					return 7;
				}
			}else
			{ 
				
				BUtilityClass buc=new BUtilityClass();
				HashMap mapOfTwmWithType = new HashMap();
				String arrSlotTypes[] = new String[] { BWallModule.TYPE.getTypeName() };
				Array arrOfFbResult[] = buc.initailiseArrayOfChildComponents( arrSlotTypes.length );
				BComponent arrSelectedFBComponents[] = (BComponent[]) buc.getAllChildComponentOfType( (BComponent) getParent(), arrSlotTypes, arrOfFbResult, mapOfTwmWithType ).get( arrSlotTypes[0] ); 
				if( arrSelectedFBComponents.length > 0 )
				{ 
					arrSelectedFBComponents[0].loadSlots();
					Slot wallModuleSlot = arrSelectedFBComponents[0].getSlot( encodedStrings[30] );
					if( wallModuleSlot != null )
					{
						BLink[] wallModuleLinks = arrSelectedFBComponents[0].getLinks( wallModuleSlot );
						if( wallModuleLinks.length > 0 )
						{
							for( int i = 0; i < wallModuleLinks.length; i++ )
							{
								BComponent sourceComponent = parent.getApplicationManager().getActualSourceComponent( wallModuleLinks[i], arrSelectedFBComponents[0], wallModuleSlot.getDefaultDisplayName( null ) );
								if( sourceComponent != null )
								{
									if( sourceComponent.equals( fromComp ) )
									{
										// this input is already linked to the wall module slot
										return 6;
									}
								}
							}
						}
					}
				}
			}
			try
			{
				if( (!bValidBusWallLinkExists) && (get( encodedStrings[8] ) == null) )
				{
					add( encodedStrings[8], new BStatusNumeric() );
				}
			}
			catch ( DuplicateSlotException dup )
			{
			}
		}
		return iResult;
	}
	
	
	 static Class loadClass(String typeName, boolean array) {
        try
        {
            Class cls = Class.forName(typeName);
            if (!array) cls = cls.getComponentType();
            return cls;
        }
        catch(ClassNotFoundException e)
        {
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
    }
	 
	 private static char[] decodeChars(String enc)
	    {
	        char[] chars = enc.toCharArray();
	        int length;
	        do
	        {
	        	length = chars.length;
	        	if (length >= 2)
	        	{
	        		return chars;
	        	}
	        }
	        while (length == 0);
	        // single characters get an extra key applied
	        chars[0] ^= 0x4c;
	        return chars;
	    }
	    
	    private static String decodeString(char[] chars)
	    {	        	    	    	     
	        int len = chars.length;	        
	        int i = 0;
	        do
	        {
	        	char c = chars[i];
	        	switch(i%5)
	            {	        		
	            case 0: c ^= (char)50; break;
	            case 1: c ^= (char)51; break;
	            case 2: c ^= (char)62; break;
	            case 3: c ^= (char)47; break;
	            default:  c ^= (char)76;
	            }
	        	chars[i] = c;
	        	i++;
	        }
	        while (i < len);
	        
	        return new String(chars).intern();		    
	    }
}
