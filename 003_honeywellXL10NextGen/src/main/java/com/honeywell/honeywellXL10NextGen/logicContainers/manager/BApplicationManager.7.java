package com.honeywell.honeywellXL10NextGen.logicContainers.manager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ISpecialBlock;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.manager.BIFBManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.util.BPassThru;
import com.honeywell.honeywellXL10NextGen.io.manager.BIIOManager;
import com.honeywell.honeywellXL10NextGen.library.BIHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.library.BISubApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import java.util.Iterator;
import java.util.TreeMap;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;

/**
 * This class is responsible for managing all Application
 * related operations that are performed from JAVA code.
 * routines include :
 * 	1. adding component to the application or macro.
 * 	2. creation of links and deletion of links.
 * 	3. creation of control connection and the deletion of it.
 *
 * Application Manager is responsible for maintaining the significant counters
 * for various hardware parameters.
 */
public class BApplicationManager extends BObject implements BIApplicationManager
{
    public static final Type TYPE;

    /**
     * <code>spyderUnits</code> defined the object
     * for get set spyder unit values
     */
    private SpyderUnits spyderUnits;

    static Class cachedClass;

    public static int controlFlag;

    /**
     * This method is being called when any of the component is being stopped from the station tree
     * @param value - <code>type</code> is an BValue value.
     */

    public void componentStopped(BValue value)
    {
    	try
    	{

    		BIMacro macroFile = null;
    		if(macroFile == null)
    				macroFile = (BIMacro)getEnclosingMacro((BComponent)value);

    		BIResourceManager resourceManagerObject = null;
    		resourceManagerObject	= macroFile.getResourceManagerObject();

    		value.getType().getTypeName();
    		String typeStr = value.getType().toString();
    		// Keeps the module part of the type string: "abc:Def" gives "abc". A type string
    		// without ":" makes substring throw, which ends up in the catch below.
    		String str=typeStr.substring(0,(typeStr.indexOf(":")));

    		//If the deleted file is Honeywell object then only continue else don't try anything
    		if( str.compareToIgnoreCase(TYPE.getModule().getModuleName()) == 0 )
    		{
    			if( value instanceof BIHoneywellComponent ) //For all FB type components
    			{
    				//To exclude the cut paste function link stopped after the link created
    				if( isCutPasteOnSameControllerApplication((BComponent)value) == null )
    				{
    					BUtilityClass.getModelFactoryReference(macroFile.getControllerModel()).getFBManager().fbStopped(value);
    				}
			        // Function blocks always return here, so they never reach the point branches
			        // below.
			        return ;
				}
			    if ((value.getType().getTypeName().compareToIgnoreCase(encodedStrings[2])==0)&&(value instanceof BISubApplication))
				{
				}
			    else if ((value.getType().getTypeName().compareToIgnoreCase(encodedStrings[7])==0)&&value instanceof BIMacro)
		        {
				}
				else if (value.getType().getTypeName().equalsIgnoreCase(encodedStrings[4])||value.getType().getTypeName().equalsIgnoreCase(encodedStrings[3]))
				/**
				 * Change the objects related point manager if the component that is stopped is point type object.
				 * This method would be called if the value is a point objects.
				 */
				{
					componentStoppedForPoint(value,resourceManagerObject);
				}

    		}
    	}
    	catch (Exception e)
    	{
    		// Every failure, including a component with no enclosing macro or a failed cast, is
    		// only logged at trace level and the stop carries on silently.
    		BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[29]).append(e).toString());
    	}

    }

    /**
     * Informs the IO and network interface managers that a point has been stopped
     * and removes the memory counters of the links into it.
     * This is called mainly when the component is removed from the application.
     * @param value BValue
     * @param resourceManagerObject BIResourceManager
     */
    public void componentStoppedForPoint(BValue value, BIResourceManager resourceManagerObject)
    {
    	try
		{
    		// A value that is not a point throws ClassCastException here and is caught by the
    		// outer catch, so the null check only covers a null value.
    		BIOPointInterface point = (BIOPointInterface)value;
    		if(point != null)
    		{
    			// Physical IO points are removed from the IO manager, every NI manager and the
    			// terminal details.
    			if(BXL10NextGenPointType.xl10_ai == point.getInternalTypeOfObject() ||
    					BXL10NextGenPointType.xl10_di == point.getInternalTypeOfObject() ||
    					BXL10NextGenPointType.xl10_ao == point.getInternalTypeOfObject() ||
    					BXL10NextGenPointType.xl10_do == point.getInternalTypeOfObject())
    			{
    				try
    				{
    					BIMacro macroFile = null;
    		    		if(macroFile == null)
    		    				macroFile = (BIMacro)getEnclosingMacro((BComponent)value);
    		    		BIIOManager ioManager = BUtilityClass.getModelFactoryReference(macroFile.getControllerModel()).getIOManager();

    		    		String pointInstValue = null;
    		    		//Nothing is cleaned up for a cut and paste within the same controller
    		    		if(isCutPasteOnSameControllerApplication((BComplex)value) == null)
    		    		{
    	                    // The point name is the key used to delete its IO terminal.
    	                    String pointID = ((BComponent)value).getName();
    	                    pointInstValue = pointID;
    	                    ioManager.ioStopped(value);
    	                    BINIManager[] niManagers = getNIManagers(macroFile);
                            for(int i = 0; i < niManagers.length; i++)
                            {
                            	niManagers[i].ioRemoved((BIOPointInterface)value, macroFile, null);
                            }
                            BTerminalDetails terminalDetails = getTerminalDetails(macroFile);
                            if (null != terminalDetails)
                            {
                            	terminalDetails.deleteIOTerminal(pointInstValue);
                            }
    		    		}
    		    		else
    		    		{
    		    			// This return leaves the whole method, so a cut and paste within the
    		    			// same controller also skips the link counter cleanup below and keeps
    		    			// the counters of links into the point.
    		    			return;
    		    		}
    				}
  	            	catch(Exception e)
  	            	{
  	            		// A failure in the IO cleanup is logged but does not stop the link counter
  	            		// cleanup below.
  	            		BUtilityClass.LOG.trace(encodedStrings[105],e);
  	            	}
    			}

    			else if((point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi) ||
    				(point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci)||
    				(point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo))
    			{
    				BIMacro macroFile = null;
    	    		if(macroFile == null)
    	    				macroFile = (BIMacro)getEnclosingMacro((BComponent)value);
    				BINIManager[] niManagers = getNIManagers(macroFile);
					for(int i = 0; i < niManagers.length; i++)
					{
						niManagers[i].niObjectStopped(value);
					}
    			}
    		}
    		//Remove the memory counters of all links into this point
    		try
    		{
    			// This runs for every point type, including types outside both lists above. The
    			// links held by the point are those into it, and each source is resolved in the
    			// point's component space.
    			BComponent udtTO = (BComponent)value;
    			BLink[] allLinks = udtTO.getLinks();
    			for(int i = 0; i < allLinks.length; i++)
    			{
    				BComponent actualFrom = (BComponent)allLinks[i].getSourceOrd().resolve(udtTO.getComponentSpace()).get();
    				deleteLinkRelatedMemoryCounters(allLinks[i], actualFrom,(BComponent)value);
    			}
    		}
    		catch(Exception ex){}

		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[106]).append(e).toString());
		}
    }


	/**
     * @param value
     * @return the macro to which this component is a child
     */
    private final BComponent getEnclosingMacro(BComponent value)
    {
    	// Walks up until a BIMacro is found. A component with no BIMacro above it runs into a null
    	// parent and throws.
    	BComponent macroFile = (BComponent) value.getParent();
    	while(!(macroFile instanceof BIMacro))
    		macroFile = (BComponent) macroFile.getParent();
    	return macroFile;
    }

    /**
     * Function that will be called after the creation of link at any level.
     * Updates the memory counters of the managers for the created link.
     *
     * @param conLink the link that has been created
     * @param fromT source component of the link
     * @param toT target component of the link
     * @return the result reported by the managers, 0 if nothing was reported
     */
    public int incrementLinkRelatedMemoryCounters(BLink conLink, BComponent fromT,BComponent toT){

        int actualResult = 0;
        // The parent of fromT must be a BIMacro; counters are kept on the root macro.
        BIMacro macroFile = BUtilityClass.getRootMacroItem((BIMacro)fromT.getParent());

		// The notification flag is set before the checking test, so it is set even when counting
		// is disabled.
		macroFile.getResourceManagerObject().setNotificationFlag(1);
		BIFBManager fbManager = BUtilityClass.getModelFactoryReference(macroFile.getControllerModel()).getFBManager();
		BUtilityClass.getModelFactoryReference(macroFile.getControllerModel()).getIOManager();

		// With resource checking off, nothing is counted and 0 is returned.
		if(!macroFile.getResourceManagerObject().getBResourceManagerChecking())
			return actualResult;

        //Links from io points are only counted when the parent application check passes
        if((fromT instanceof BIOPointInterface) && !isParentApplicationALCFF(fromT, (BIMacro)((BComponent)macroFile.getResourceManagerObject()).getParent()))
        {
			return actualResult;
        }

        Slot  fromSlot = null;
      	BComponent actualFrom = null;
        Slot  toSlot = null;
        BComponent actualTo = null;

	    // Resolves the real source. A Honeywell block or listed input point is its own source. Any
	    // other component, a macro or pass-through, is followed back along the first link into
	    // that slot.
	    if(fromT instanceof BHoneywellComponent)
	    {
	    	fromT.loadSlots();
	    	fromSlot = conLink.getSourceSlot();
	  	    actualFrom = fromT;
	    }
	    else if(fromT instanceof BInputPoint)
	    {
	    	//Only if it is applicaiton point then only check.. .
	    	if(BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)fromT).getInternalTypeOfObject()
	    			|| BXL10NextGenPointType.xl10_di == ((BIOPointInterface)fromT).getInternalTypeOfObject()
	    			|| BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface)fromT).getInternalTypeOfObject()
	    			|| BXL10NextGenPointType.xl10_nci == ((BIOPointInterface)fromT).getInternalTypeOfObject()
	    			|| BXL10NextGenPointType.xl10_constant == ((BIOPointInterface)fromT).getInternalTypeOfObject() )
	    	{
		    	fromT.loadSlots();
		    	fromSlot = conLink.getSourceSlot();
		  	    actualFrom = fromT;
	    	}
	    }
	    else
	    {
	    	fromT.loadSlots();
	    	Slot actual_FromSlot_0 = conLink.getSourceSlot();
	    	BLink[] sourceAllLinks = fromT.getLinks(actual_FromSlot_0);//Only the first link is used
	    	//getting the actual from BComponent from the link ord
	    	if(sourceAllLinks.length > 0)
	  	    	actualFrom = getActualSourceComponentType(sourceAllLinks[0], fromT,actual_FromSlot_0.getDefaultDisplayName(null));

	    	//Getting the actual from Slot from the link
	    	if(actualFrom != null && !(actualFrom instanceof BPassThru))
	  	    {
	    		String actualFromSlotName = getActualSourceSlotName(sourceAllLinks[0], fromT,actual_FromSlot_0.getDefaultDisplayName(null));
	    		actualFrom.loadSlots();
	    		fromSlot = actualFrom.getSlot(actualFromSlotName);
	    	}

	    	// A pass-through with nothing linked into it counts as the source itself.
	    	if(actualFrom == null && (fromT instanceof BPassThru))
	    	{
	    		fromSlot = actual_FromSlot_0;
	    		actualFrom = fromT;
	    	}
	    }


        if(toT instanceof BHoneywellComponent)
	    {
    		toSlot = conLink.getTargetSlot();
      		actualTo = toT;
	    }
	    else if(toT instanceof BOutputPoint)
	    {
	    	if(BXL10NextGenPointType.xl10_ao == ((BIOPointInterface)toT).getInternalTypeOfObject()
	    			|| BXL10NextGenPointType.xl10_do == ((BIOPointInterface)toT).getInternalTypeOfObject()
	    			|| BXL10NextGenPointType.xl10_nvo == ((BIOPointInterface)toT).getInternalTypeOfObject() ){
	            toSlot = conLink.getTargetSlot();
	            actualTo = toT;
	    	}

	    }
	    else
	    {
	    	toT.loadSlots();
	    	// Only the first knob out of the target slot is followed to the real target.
	    	Knob[] actualTargetKnob = toT.getKnobs(conLink.getTargetSlot());//Only the first knob is used
	    	if(actualTargetKnob.length > 0)
	    	{
		  	    //getting the actual from BComponent from the link ord
		    	actualTo = getActualTargetComponentType(actualTargetKnob[0], toT);
		    	if( actualTo == null && (toT instanceof BPassThru))
		    	{
		    		toSlot = conLink.getTargetSlot();
		    		actualTo = toT;
		    	}
		    	//Still if both the from and to is a passthru just exit...
		    	if(actualTo != null && (actualTo instanceof BPassThru))
			    	return actualResult;
	    	}

	        if(actualTo != null)
		  	{
		    	//Getting the actual from Slot from the link
		    	String actualToSlotName = getActualTargetSlotName(actualTargetKnob[0], toT);
		    	actualTo.loadSlots();
		    	toSlot =actualTo.getSlot(actualToSlotName);
		  	}
 	    }

        //Mark the wall module configuration of either end as link modified
        if(actualFrom != null && actualFrom instanceof BSBusWallModule)
        	((BSBusWallModule)actualFrom).getKFConfiguration().setKFLinkModified(true);
        if(actualTo != null && actualTo instanceof BSBusWallModule)
        	((BSBusWallModule)actualTo).getKFConfiguration().setKFLinkModified(true);

       // A link with no resolved target or target slot is not counted. Instead, the slot named
       // below is removed from the resource manager under a lease.
       if(actualTo != null && toSlot != null) //For links from passthru element af stop time we dont need to do anything
       {
    	   // Links whose real source is a pass-through are not counted.
    	   if(actualFrom != null && (actualFrom instanceof BPassThru))
    		   return actualResult;

    	   if(actualFrom != null && fromSlot != null)
    	   {
    		   //Links from io points are only counted when the parent application check passes
    		   if(actualFrom instanceof BIOPointInterface)
    		   {
    			   if(!isParentApplicationALCFF(actualFrom, (BIMacro)((BComponent)macroFile.getResourceManagerObject()).getParent()))
        			return actualResult;
    		   }

    		   actualFrom.loadSlots();
    		   actualTo.loadSlots();

		// Linking into a macro or pass-through reaches every real target behind it. The keys have
		// the form "slot@ord": "in1@xyz" gives slot "in1" and ord "xyz". A key without "@" makes
		// substring throw, and nothing in this method catches that.
		if((toT instanceof BIMacro) || (toT instanceof BPassThru))
		{
			TreeMap map = new TreeMap();
			getAllValidLinks(toT, conLink.getTargetSlot(), map);
			if(map != null && map.size() > 0)
			{
				Iterator iterator = map.keySet().iterator();
			    while(iterator.hasNext())
			    {
			    	String linkDetails = (String) iterator.next();
			    	if(linkDetails != null)
			    	{
				    	String slotName = linkDetails.substring(0, linkDetails.indexOf("@"));
				    	BOrd linkOrd = BOrd.make(linkDetails.substring(linkDetails.indexOf("@")+1));
				    	if(linkOrd != null)
				    	{
				    		BComponent objj = (BComponent)linkOrd.resolve(toT.getComponentSpace()).get();
				    		if(objj != null && objj instanceof BHoneywellComponent)
							{
			    				objj.loadSlots();
			    				if(slotName != null)
			    				{
			    					Slot slot = ((BComponent)objj).getSlot(slotName);
									if(slot != null && actualFrom != null)
									{
										if(actualFrom instanceof BHoneywellComponent)
										{
											try
											{
												BFacets faircyyu = slot.getFacets();
												if(faircyyu != null)
												{
													String facetValue = faircyyu.gets(encodedStrings[25], null);
													if(facetValue != null)
													{
														if(facetValue.equals("1")||
																facetValue.equals("2"))
														{
															// This replaces the whole flag word of the target
															// slot with a fixed value rather than adding bits.
															if(Flags.isUserDefined2(((BComponent)objj),slot))
																((BComponent)objj).setFlags(slot,268435464);;
														}
													}
												}
											}
											catch(Exception facetError)
											{	BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[28]).append(facetError).toString()); }
										}
										else if(actualFrom instanceof BInputPoint)
										{
											if(BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)actualFrom).getInternalTypeOfObject()
							    					|| BXL10NextGenPointType.xl10_di == ((BIOPointInterface)actualFrom).getInternalTypeOfObject()
									    			|| BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface)actualFrom).getInternalTypeOfObject()
									    			|| BXL10NextGenPointType.xl10_nci == ((BIOPointInterface)actualFrom).getInternalTypeOfObject())
								    {
							        	try
										{
											BFacets faircyyu =  slot.getFacets();
											if(faircyyu != null)
											{
												String facetValue = faircyyu.gets(encodedStrings[25], null);
												if(facetValue != null)
												{
													if(facetValue.equals("1")||
															facetValue.equals("2"))
													{
														if(Flags.isUserDefined2(((BComponent)objj),slot))
															((BComponent)objj).setFlags(slot,268435464);;
													}
												}
											}
										}
										catch(Exception  facetError){	BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[27]).append(facetError).toString());	}
								    }
								    else if(BXL10NextGenPointType.xl10_constant == ((BIOPointInterface)actualFrom).getInternalTypeOfObject())
								    {
								    	try
										{
											BFacets faircyyu =  slot.getFacets();
											if(faircyyu != null)
											{
												String facetValue = faircyyu.gets(encodedStrings[25], null);
												if(facetValue != null)
												{
													if(facetValue.equals("1")||
															facetValue.equals("2") ||
																facetValue.equals("3"))
													{
														// The target's current value is read only when user
														// defined 2 is set; otherwise null is passed as the
														// default.
														String defaultValue = null;
														if(Flags.isUserDefined2(((BComponent)objj),slot))
															defaultValue = ((BDouble)((BStatusNumeric)(((BComponent)objj).get(slot.getName()))).getValueValue()).toString();
														// The constant's facet value is written into the
														// target slot. A value that does not parse as a
														// double throws and is logged by the catch below.
														String curvalue =((BIOPointInterface)actualFrom).getFacets().get(encodedStrings[19]).toString();
														macroFile.getResourceManagerObject().validateAndUpdateParamMap(defaultValue, curvalue, true);
														if(!Flags.isUserDefined2(((BComponent)objj),slot))
														{
															((BComponent)objj).setFlags(slot,((BComponent)objj).getFlags(slot) | 0x20000000);
														}
														((BStatusNumeric)(((BComponent)objj).get(slot.getName()))).setValueValue(BDouble.make(curvalue));
													}
												}
											}
										}
										catch(Exception  facetError){	BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[26]).append(facetError).toString());	}
								    }
								}
							}
						}
			    			}
			    		}
			    	}
			    }
			}
		}

    		   // From here fromT is the resolved source, so the type checks below test the real
    		   // source and not a macro or pass-through.
    		   if(actualFrom != null)
    			   fromT = actualFrom;

    			// A special block at the source takes precedence over one at the target, and both
    			// take precedence over the managers.
    			if( actualFrom instanceof ISpecialBlock )
    			{
    				actualResult = ((ISpecialBlock)actualFrom).knobAddedTo(actualFrom, fromSlot, actualTo, toSlot);
    				return actualResult;
    			}
    			if((actualTo != null) && (actualTo instanceof ISpecialBlock))
    			{
    				actualResult = ((ISpecialBlock)actualTo).linkAddedFrom(actualFrom, fromSlot, actualTo, toSlot);
    				return actualResult;
    			}
    			//Finally if we are not finding any specialBlock intities then just allow to update the connection to  FB manager...
    			if( fromT instanceof BHoneywellComponent ) //For all FB type components
    			{
    				// For a link between two blocks, both FB manager calls run but only the
    				// knobAddedTo result is returned.
    				if( actualTo instanceof BHoneywellComponent ) //For all FB type components
    					fbManager.linkAddedFrom(actualFrom, fromSlot, actualTo, toSlot);//Link added from FB to FB
    				actualResult = fbManager.knobAddedTo(actualFrom, fromSlot, actualTo, toSlot); //Link added from FB to some slot
    				return actualResult;
    			}
    			if( fromT instanceof BInputPoint ) //For all Input type components
    			{
    				BIIOManager localIOManager = BUtilityClass.getModelFactoryReference(macroFile.getControllerModel()).getIOManager();
    				if(BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)fromT).getInternalTypeOfObject())
    				{
    					if( actualTo instanceof BHoneywellComponent ) //For all FB type components
    						actualResult = fbManager.linkAddedFrom(actualFrom, fromSlot, actualTo, toSlot);//Link added from FB to FB

    					// The IO manager is asked only when the FB manager reported 0.
    					if(actualResult == 0)
    						actualResult = localIOManager.knobAddedTo(actualFrom, fromSlot, actualTo, toSlot);
    					return actualResult;
    				}

    				if(BXL10NextGenPointType.xl10_di == ((BIOPointInterface)fromT).getInternalTypeOfObject())
    				{
    					if( actualTo instanceof BHoneywellComponent ) //For all FB type components
    						actualResult = fbManager.linkAddedFrom(actualFrom, fromSlot, actualTo, toSlot);//Link added from FB to FB

    					if(actualResult == 0)
    						actualResult = localIOManager.knobAddedTo(actualFrom, fromSlot, actualTo, toSlot);
    					return actualResult;
    				}

    				if(BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface)fromT).getInternalTypeOfObject())
    				{
    					if( actualTo instanceof BHoneywellComponent ) //For all FB type components
    						actualResult = fbManager.linkAddedFrom(actualFrom, fromSlot, actualTo, toSlot);//Link added from FB to FB

    					// The root macro must also be a BIApplication here, or the cast throws out
    					// of this method.
    					BINIManager[] niManagers = getNIManagers((BIApplication)macroFile);
    		            for(int i = 0; i < niManagers.length; i++)
    					{
    		            	// Each NI manager's result overwrites the FB result, and the first
    		            	// non-zero result wins. If every manager returns 0, the method returns
    		            	// 0 even when the FB manager reported a result. With no managers, the
    		            	// FB result stands.
    		            	actualResult = niManagers[i].knobAddedTo(actualFrom, fromSlot, actualTo, toSlot);
    		            	if(actualResult != 0)
    		            		break;
    					}
    		            return actualResult;
    				}
    				if(BXL10NextGenPointType.xl10_nci == ((BIOPointInterface)fromT).getInternalTypeOfObject())
    				{
    					if( actualTo instanceof BHoneywellComponent ) //For all FB type components
    						actualResult = fbManager.linkAddedFrom(actualFrom, fromSlot, actualTo, toSlot);//Link added from FB to FB

    					BINIManager[] niManagers = getNIManagers((BIApplication)macroFile);
    		            for(int i = 0; i < niManagers.length; i++)
    					{
    		            	actualResult = niManagers[i].knobAddedTo(actualFrom, fromSlot, actualTo, toSlot);
    		            	if(actualResult != 0)
    		            		break;
    					}
    		            return actualResult;
    				}

    				/**For IO matrix - point manager objects
    				 * The from is also set for Point manager.
    				 */
    				if(BXL10NextGenPointType.xl10_constant == ((BIOPointInterface)fromT).getInternalTypeOfObject())//for point manager block
    				{
    					// The point manager's result is not kept, so constant sources return 0.
    					BUtilityClass.getModelFactoryReference(macroFile.getControllerModel()).getPointManager().knobAddedTo(actualFrom, fromSlot, actualTo, toSlot);
    				}
    			}
       	    }//End check for from not null
       	    else
       	    {
                // A resolved target without a usable source also removes the named slot from the
                // resource manager.
                BComponent componentModel = (BComponent)macroFile.getResourceManagerObject();
				BUtilityClass.customLease(componentModel, 1, 100);
				if(componentModel.get(encodedStrings[24]) != null)
				{
					componentModel.remove(encodedStrings[24]);
				}
       	    }
       }
       else
       {
    	    BComponent componentModel = (BComponent)macroFile.getResourceManagerObject();
			BUtilityClass.customLease(componentModel, 1, 100);
			if(componentModel.get(encodedStrings[24]) != null)
			{
				componentModel.remove(encodedStrings[24]);
			}
       }
       return actualResult;
    }
}
