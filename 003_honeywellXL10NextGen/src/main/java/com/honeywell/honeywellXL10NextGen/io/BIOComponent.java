/*
 * Models one physical input or output point of a controller as a Niagara component, and keeps its
 * terminal number, Sylk address and the wire-sheet label on its parent point in step with each
 * other. When it starts, it registers the parent point with the device's terminal details if the
 * parent is not already there. updateProperties picks a category and group and then calls
 * generateDynamicProperties, which adds configuration slots one time only from the shared IO model
 * data. Terminal and address changes go through the changed overloads, which update the terminal
 * details and write a fresh label from APIUtility.getLabels into a slot on the parent. Slot keys
 * come from stringTable, and the shared model info comes from the static initializer; both are
 * built when the class loads.
 */
package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import javax.baja.agent.AgentList;
import javax.baja.control.BNumericPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

public class BIOComponent extends BComponent  implements Cloneable , BIPhysicalPointInterface 
{
    // Encoded string constants, decoded when the class is loaded
    private static final String[] stringTable = {
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")),
        decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")), decryptString(toXoredChars("")),
        decryptString(toXoredChars("")), decryptString(toXoredChars(""))};

    /**
     * Set to true the first time generateDynamicProperties runs; once it is true, later calls add
     * no slots.
     */
    public static final Property IsDynamicPropertyGenerated = newProperty(268435460, false, null);
    public boolean getIsDynamicPropertyGenerated() { return getBoolean(IsDynamicPropertyGenerated); }
    public void setIsDynamicPropertyGenerated(boolean v) { setBoolean(IsDynamicPropertyGenerated, v, null); }

    /**
     * Defaults to -1; changed reacts to edits of this slot by updating the terminal details and
     * the label.
     */
    public static final Property Terminal1 = newProperty(268435456, -1, null);
    public int getTerminal1() { return getInt(Terminal1); }
    public void setTerminal1(int v) { setInt(Terminal1, v, null); }

    public static final Property IoClassification = newProperty(268435456, BIOClassficationEnum.Custom, null);
    public BIOClassficationEnum getIoClassification() { return (BIOClassficationEnum)get(IoClassification); }
    public void setIoClassification(BIOClassficationEnum v) { set(IoClassification, v, null); }

    /**
     * Defaults to -1, which isSylkIO reads as "not a Sylk point"; edits to it also trigger a label
     * refresh in changed.
     */
    public static final Property sylkAddress = newProperty(0, -1, null);
    public int getSylkAddress() { return getInt(sylkAddress); }
    public void setSylkAddress(int v) { setInt(sylkAddress, v, null); }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////
 
    public Type getType() { return TYPE; }
    public static final Type TYPE;
    /**
     * Static and shared by all instances, filled once in the static block; objMOInfo and objMIInfo
     * are the modulating output and input sections of this object.
     */
    public static  com.honeywell.honeywellXL10NextGen.io.IOCommonInfo ioCommonInfo=null;
    public static  com.honeywell.honeywellXL10NextGen.io.IOModulatingOutputInfo objMOInfo;
    public static  com.honeywell.honeywellXL10NextGen.io.IOModulatingInputInfo objMIInfo;
    public static int branchMode;
    public static boolean skipChecks;
    
    
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves this,
     * fbDetails, iconPath and icon null.
     */
    IControllerSpecificInfo controllerInfo;
    String fbDetails;    
    String iconPath;
    BIcon icon;
    static Class typeClass;
    public static int branchFlag = 0;
    	 
	static 
	{
		 // typeClass has to be resolved before Sys.loadType can register TYPE, and ioCommonInfo
		 // has to be fetched before the two sub-infos are read from it, so the order of these
		 // statements matters.
		 if(typeClass == null)
		 {
			 // With false, loadClass returns the component type of the named class, so the name
			 // has to denote an array class for TYPE to be loaded from a real class.
			 typeClass = loadClass(decryptString(toXoredChars("")), false);
		 }
		 TYPE = Sys.loadType(typeClass);
		 ioCommonInfo=com.honeywell.honeywellXL10NextGen.io.SpyderIOModels.getInstance().getIOCommonInfo();
		 objMOInfo=ioCommonInfo.getModulatingOutputInfo();
		 objMIInfo=ioCommonInfo.getModulatingInputInfo();
	}
	
	/**
	 * The whole body is in a try block whose catch is empty, so a missing parent, macro or
	 * terminal-details slot leaves the component started but with its parent not registered.
	 */
	@Override
	public void started() 
	{
		try
		{
			super.started();

			ISpyderDevice spyderDevice = BUtilityClass.getRootMacroItemFromComp(this).getSpyder();

			// Acts only when the root macro's device exists and carries the given slot; otherwise
			// start-up does nothing further.
			if(null != spyderDevice && ((BComponent) spyderDevice).get(BIOComponent.stringTable[8]) != null)
			{
				BComponent slot = (BComponent) getParent();
				String propName= slot.getDisplayName(null);				
				BTerminalDetails terminalDetailsObj;
				BIOTerminal ioTerminalObj;
					// Here the device is looked up again through the parent point's macro rather
					// than the root macro, and its terminal-details slot is read from that device.
					ISpyderDevice spyderObject = BUtilityClass.getParentMacro(slot).getSpyder();
					if(spyderObject != null)
					{
						terminalDetailsObj = (BTerminalDetails)((BComponent)spyderObject).get(BIOComponent.stringTable[7]);
						
						/*If terminal object is null for terminal details then add it into terminal details*/
						ioTerminalObj = (BIOTerminal)terminalDetailsObj.get(propName);
						// Entries are keyed by the parent point's display name, so the parent is
						// added only when no entry exists under that name, and restarting does not
						// add it a second time.
						if(ioTerminalObj == null)
						{
							terminalDetailsObj.addIOTerminal((BIOPointInterface) slot);
						}
					}	
			}
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Runs after the children have started and removes one stored slot when it is present; if it
	 * is absent, nothing is changed.
	 */
	public void descendantsStarted() throws Exception 
	{
		super.descendantsStarted();

		if(get(BIOComponent.stringTable[21]) != null){
			remove(BIOComponent.stringTable[21]);
		}
	}


	//    Methods

    public void generateDynamicProperties(String Group ,String Units)
    {
    	try {
    		BUtilityClass.customLease(this,2);
    		if(!getIsDynamicPropertyGenerated())
    		{	setIsDynamicPropertyGenerated(true);
    		addDynamicProperties(Group, Units);  
    		}
    	} catch (Exception exception)    {     }

    }
    private final void addDynamicProperties(String Group, String Units) throws Exception
    {
    
    	// These four queries return parallel arrays for the same group and units, indexed by i1;
    	// PropName decides the loop length, so the other three must be at least as long.
    	String[] PropName=ioCommonInfo.getDynamicFields(Group,Units,BIOComponent.stringTable[33]);
    	String[] PropValue=ioCommonInfo.getDynamicFields(Group,Units,BIOComponent.stringTable[35]);
    	String[] PropType=ioCommonInfo.getDynamicFields(Group,Units,BIOComponent.stringTable[22]);
    	String[] PropFacets=ioCommonInfo.getDynamicFields(Group,Units,BIOComponent.stringTable[23]);
        
    	// Each type string chooses how the value column is converted, and the facet column is
    	// turned into slot flags by Flags.decodeFromString. For example, a row whose type matches
    	// stringTable[31] with value "2.5" becomes a BFloat slot holding 2.5.
    	for(int i1= 0; i1< PropName.length;i1++)
    	{
    		if(PropType[i1].equalsIgnoreCase(BIOComponent.stringTable[31]))
    		{    			                     
                this.add(PropName[i1],BFloat.make(PropValue[i1]),Flags.decodeFromString(PropFacets[i1]));
    	    }
    		else if(PropType[i1].equalsIgnoreCase(BIOComponent.stringTable[34]))
    		{    			                     
                this.add(PropName[i1],BString.make(PropValue[i1]),Flags.decodeFromString(PropFacets[i1]));
    	    }
    		else if(PropType[i1].equalsIgnoreCase(BIOComponent.stringTable[32]))
    		{
                this.add(PropName[i1],BInteger.make(PropValue[i1]),Flags.decodeFromString(PropFacets[i1]));
    	    }
    		else if(PropType[i1].equalsIgnoreCase(BIOComponent.stringTable[28]))
    		{
                this.add(PropName[i1],BBoolean.make(PropValue[i1]),Flags.decodeFromString(PropFacets[i1]));
    	    }
    		else if(PropType[i1].equalsIgnoreCase(BIOComponent.stringTable[27]))
    		{
    			this.add(PropName[i1],new BStatusNumeric(Double.parseDouble(PropValue[i1]),BStatus.nullStatus),Flags.decodeFromString(PropFacets[i1]));
    	    }
    		else if(PropType[i1].equalsIgnoreCase(BIOComponent.stringTable[26]))
    		{
    			// This type adds no slot; only a component whose type name matches stringTable[25]
    			// takes the value column as its data type, by casting itself to BModulatingInput.
    			if(this.getType().getTypeName().equalsIgnoreCase(BIOComponent.stringTable[25]))
                 ((BModulatingInput)this).setDataType(PropValue[i1]);
    	    }
    		else if(PropType[i1].equalsIgnoreCase(BIOComponent.stringTable[24]))
    		{
    			// This type always adds an integer slot set to 0 and ignores the value column.
    			this.add(PropName[i1],BInteger.make(0),Flags.decodeFromString(PropFacets[i1]));
    	    }                 
            else
            	throw new Exception(new StringBuffer(BIOComponent.stringTable[29]).append(PropName[i1]).toString());
        	  
 }
    	// For every other component type, the parent is cast to BNumericPoint; one facet key is
    	// removed from a copy of its facets and precision 4 is added, so a parent that is not a
    	// numeric point makes this step throw.
    	if(!this.getType().getTypeName().equalsIgnoreCase(BIOComponent.stringTable[25]))
    	{
    		BFacets setProp=BFacets.makeRemove((BFacets)((BNumericPoint)this.getParent()).getFacets().newCopy(),BIOComponent.stringTable[30]);
        	setProp=BFacets.make(setProp,BFacets.makeNumeric(4));
   		    ((BNumericPoint)this.getParent()).setFacets(setProp);
    	}
}
       
    public void addTerminalIdToProperty (String strValue, int[] numOfaddresses)
    {
    	// Passing null makes changed fall back to the grandparent as the macro.
    	addTerminalIdToProperty(strValue , numOfaddresses,null);
    }
    
     
    public void addTerminalIdToProperty (String strValue, int[] numOfaddresses,com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic appLogicObject)
    {
    
    	// Address i is written to the slot named stringTable[11] followed by i+1. For example, {5,
    	// 7} writes 5 to key+"1" and 7 to key+"2", and any numbered slot that does not exist is
    	// skipped.
    	for (int i = 0; i < numOfaddresses.length; i++)
    	{
    		 if(this.get(new StringBuffer(BIOComponent.stringTable[11]).append(i+1).toString())!= null)
             {
       		  this.set(new StringBuffer(BIOComponent.stringTable[11]).append(i+1).toString(), BInteger.make(numOfaddresses[i]));
       		  BUtilityClass.customLease(this,2);
        		  // Calls the three-argument changed directly, so the label refresh uses the
        		  // supplied logic container instead of the parent chain.
        		  changed(this.getProperty(new StringBuffer(BIOComponent.stringTable[11]).append(i+1).toString()),strValue,appLogicObject);
                   
             }              
    	}
    
    }
    
    /**
     * Updates the terminal details and the wire sheet label when the terminal or the Sylk address changes.
     */
    public void changed(Property p, String context,com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic appLogicObject)
    {
    	BComplex mySlot = (BComplex) this.getParent();
    	// Does nothing unless the parent exists and holds the label slot.
    	if(( mySlot != null) && (mySlot.get(BIOComponent.stringTable[1]) != null ))
    	{
    		com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro bMacroObj = null;
    		
    		if(appLogicObject == null)
    			bMacroObj = (com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro)(mySlot.getParent());
    		else
    			bMacroObj = appLogicObject;

    		if((p == Terminal1))
    		{
    				com.honeywell.honeywellXL10NextGen.points.BTerminalDetails.updateIOTerminal((BComponent) getParent(), BIOComponent.stringTable[10], getTerminal1());
    		}
    		if ((p ==Terminal1 ) || (p ==sylkAddress))
            {
            	BUtilityClass.customLease(this,2);
        		// Only the first label is used; a null label falls back to stringTable[0].
        		String[] s = APIUtility.getLabels((IOAddressDetails)this.getAddresses(),bMacroObj);
                       
           	 if(s[0] != null)
           	 {
           		 mySlot.set(BIOComponent.stringTable[1], BString.make(s[0]));
           	 }
           	 else
           	 {           	
           		 mySlot.set(BIOComponent.stringTable[1], BString.make(BIOComponent.stringTable[0]));
           	 }
            }
        	   		  
        	
    	}
    	 
    }
    
    
	public void changed(Property p, String context)
    {
		// Unlike the Context overload, this path never skips because of its context argument.
		changed(p, context, null);
    }

	public void changed(Property p, Context context)
	{
		// A change made with a context whose text equals stringTable[9] returns early, so those
		// sets do not update the terminal details or the label; a null context goes on.
		if(context != null)
		{
			if(context.toString().equals(BIOComponent.stringTable[9]))
			{
				return;
			}
		}

		BComplex mySlot = (BComplex) getParent();
		if(( mySlot != null) && (mySlot.get(BIOComponent.stringTable[1]) != null ))
		{
			// Unlike the three-argument overload, the macro here always comes from the parent
			// chain, and a null grandparent skips the whole update.
			BIMacro bMacroObj = (BIMacro)(mySlot.getParent());
			if(bMacroObj != null)
			{
				if ( (p == Terminal1) || (p == sylkAddress))
				{
					if(p == Terminal1)
					{
						
						com.honeywell.honeywellXL10NextGen.points.BTerminalDetails.updateIOTerminal((BComponent) getParent(), BIOComponent.stringTable[10], getTerminal1());
					}
					if ((p ==Terminal1 ) || (p ==sylkAddress))
					{
						String labels[] = APIUtility.getLabels((IOAddressDetails) this.getAddresses(),bMacroObj);
						if(labels[0] != null)
						{

							mySlot.set(BIOComponent.stringTable[1], BString.make(labels[0]));
						}
						else
						{
							mySlot.set(BIOComponent.stringTable[1], BString.make(BIOComponent.stringTable[0]));
						}
					}
				}
			}
		}
	}
    
    public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();    	
	}

    public BIOComponent makeCopy()
    {
        // makeCopy returns null when clone throws CloneNotSupportedException, so callers have to
        // check the result.
        BIOComponent objClone = null;
        try
        {
            objClone = (BIOComponent )clone();
        }
        catch (CloneNotSupportedException exception) {     }
		return objClone;
    }

	public boolean restrictDisplayName(BComponent comp, String newName, BWidget currentTable, boolean canCloneInSameSlot)
	{
		BComponent parent = (BComponent)comp.getParent();
		// The parent of comp must be a BIMacro; its resource manager decides whether newName is
		// already taken.
		BIResourceManager objResource = ((BIMacro)parent).getResourceManagerObject();

		try
		{
			// For a name that is not taken, checkRename validates the rename; if it passes, a
			// boolean marker slot is added to comp and true is returned.
			if(objResource.checkIfTheNameExist(newName) == false)
			{
				parent.checkRename(comp.getPropertyInParent(), newName, null); comp.add(BIOComponent.stringTable[17], BBoolean.TRUE);
				return true;
			}
			// A name that is taken shows an error dialog, and canCloneInSameSlot chooses which
			// localized suffix goes in the message; the result is always false.
			if(canCloneInSameSlot !=false)
			{
				BDialog.error(currentTable, (String) BUtilityClass.lx.get(BIOComponent.stringTable[18]), new StringBuffer(BIOComponent.stringTable[19]).append((String) BUtilityClass.lx.get(BIOComponent.stringTable[16])).toString());
				return false;
			}
			else
			{
				BDialog.error(currentTable, (String) BUtilityClass.lx.get(BIOComponent.stringTable[18]), new StringBuffer(BIOComponent.stringTable[19]).append((String) BUtilityClass.lx.get(BIOComponent.stringTable[20])).toString());
				return false;
			}
		}
		catch(LocalizableRuntimeException e)
		{
			if(canCloneInSameSlot !=false)
			{
				BDialog.error(currentTable, (String) BUtilityClass.lx.get(BIOComponent.stringTable[18]), new StringBuffer(BIOComponent.stringTable[19]).append((String) BUtilityClass.lx.get(BIOComponent.stringTable[16])).toString());
				return false;
			}
			else
			{
				BDialog.error(currentTable, (String) BUtilityClass.lx.get(BIOComponent.stringTable[18]), new StringBuffer(BIOComponent.stringTable[19]).append((String) BUtilityClass.lx.get(BIOComponent.stringTable[20])).toString());
				return false;
			}
		}
	}

	/**
	 * Null unless the component was built with controller info.
	 */
	public BIcon getIcon(){return icon;}
	
	
	@Override
	public AgentList getAgents(Context cx) 
	{
		AgentList agents = super.getAgents(cx);
		for(int i1 = 0; i1 < agents.size(); i1++)
		{
			// Each agent whose type name matches one of the listed keys is removed; the
			// stringTable[2] agent is removed only while BApplicationLogic.bDebugFlag is false.
			if(agents.get(i1).getAgentType().getTypeName().equalsIgnoreCase(stringTable[5]))
			{
				agents.remove(i1);
				// Stepping back keeps the index on the element that shifted into the freed
				// position. For example, with [A, B] both removed, i1 goes 0 to -1 to 0, and B is
				// still checked.
				i1--;
			}
			else if( agents.get(i1).getAgentType().getTypeName().equalsIgnoreCase(stringTable[3]))
			{
				agents.remove(i1);
				i1--;
			}
			else if( agents.get(i1).getAgentType().getTypeName().equalsIgnoreCase(stringTable[2]))
			{
				if(BApplicationLogic.bDebugFlag == false)
				{
					agents.remove(i1);
					i1--;
				}
			}
			else if( agents.get(i1).getAgentType().getTypeName().equalsIgnoreCase(stringTable[4]))
			{
				agents.remove(i1);
				i1--;
			}			
			else if( agents.get(i1).getAgentType().getTypeName().equalsIgnoreCase(stringTable[6]))
			{
				agents.remove(i1);
				i1--;
			}
		}
		
		return agents;
	}
    public void updateProperties(BIOTypesEnum ioType, String strGroup, BIOClassficationEnum ioClassification)
    {
    	try
    	{
    		String s2=strGroup;

    		int type = ioType.getOrdinal();
    		String strCategory = ioType.getTag();
    		
    		IOModelInfo ioModelSpecInfo;

    		// Ordinals 3, 4 and 5 share the category stringTable[36]. When strGroup is null, the
    		// group is the tag from character 16 on; a 20-character tag gives its last 4
    		// characters. Other ordinals keep the tag as the category and strGroup as the group,
    		// even if strGroup is null.
    		switch(type)
    		{
    		case 3:
    		case 4:
    		case 5:
    			if (strGroup == null)
    				s2= strCategory.substring(16);
    			strCategory=stringTable[36];
    			break;
    		}
			
		    
			
			this.generateDynamicProperties(strCategory, s2);
			 // Fixed properties are applied only for classification ordinal 0; the model's IO data
			 // is found through the grandparent macro's model-specific XML name.
			 if(ioClassification.getOrdinal() == 0)
			 {
	    		ioModelSpecInfo=SpyderIOModels.getIOModelSpecInfo(((BIMacro)(getParent().getParent())).getModelInfo().getModelSpecificIOXmlName());
			    try
			    {
			    	String outputType = null;
			    	// An output type is looked up only in the shared category, and this step needs
			    	// the component to be a BModulatingOutput.
			    	if(stringTable[36].compareTo(strCategory) == 0)
			    	{
			    		outputType = ((BModulatingOutput)this).getOutputType(ioModelSpecInfo);
			    	}
			    	ioCommonInfo.SetFixedProperties(this,s2,outputType);			    	
			    }
			    catch(Exception e)
			    {				
			    }
			}
		}
    	catch (Exception exception)    {     }

    }
    
	
	


	
	public boolean compareIOObjects(BIPhysicalPointInterface otherIO) 
	{
		// Returns true whatever IO object is passed in.
		return true;
	}
      
	public IOAddressDetails getAddresses()
	{
		int addr[] = new int[2];
		String strAddr[];

		// The slot named stringTable[12] must exist and hold a BInteger, or this line throws.
		addr[0] = ((BInteger)this.get(BIOComponent.stringTable[12])).getInt();
		// The second address is always -1, so a slot value of 3 yields the strings {"3", "-1"}.
		addr[1] = -1;
		strAddr = new String[addr.length];

		for(int i = 0; i < strAddr.length; i++)
		{
			strAddr[i] = String.valueOf(addr[i]);
		}

		IOAddressDetails objIOAddressDetails = new IOAddressDetails();
		// The address type is always 1, and the Sylk address is copied from this component's own
		// slot.
		objIOAddressDetails.setAddrType(1);
		objIOAddressDetails.setSylkAddress(((BIOComponent)this).getSylkAddress());
		objIOAddressDetails.setStrAddress(strAddr);

		return objIOAddressDetails;
	}

	public void setAddressToProperty(String labels[], IOAddressDetails ioAddressDetailsObject)
	{
		int[] numOfaddresses;

		// Reverses getAddresses: the Sylk address is stored first, then each address string is
		// parsed and written to its numbered slot.
		BUtilityClass.customLease(this,2);
		this.setSylkAddress(ioAddressDetailsObject.getSylkAddress());
		String tmpStrAddr[] = ioAddressDetailsObject.getStrAddress();

		numOfaddresses = new int[tmpStrAddr.length];
		for (int j = 0; j < tmpStrAddr.length; j++)
		{
			// Integer.parseInt throws NumberFormatException on a string that is not numeric, which
			// stops the method before any numbered slot is written.
			numOfaddresses[j] = Integer.parseInt(tmpStrAddr[j]);
		}
		for (int i = 0; i < numOfaddresses.length; i++)
		{
			 if(this.get(new StringBuffer(BIOComponent.stringTable[11]).append(i+1).toString())!= null)
             {
       		  this.set(new StringBuffer(BIOComponent.stringTable[11]).append(i+1).toString(), BInteger.make(numOfaddresses[i]));
       		  BUtilityClass.customLease(this,2);
       		// labels needs an entry for each index whose numbered slot exists, since labels[i] is
       		// read for each one.
       		setLabelInWireSheet(this.getProperty(new StringBuffer(BIOComponent.stringTable[11]).append(i+1).toString()),labels[i]);
             }
		}
	}
	
	public void setLabelInWireSheet(Property p,String labelValue)
	{
		BComplex mySlot = (BComplex) this.getParent();
	    	if(( mySlot != null) && (mySlot.get(BIOComponent.stringTable[1]) != null ))
	    	{
	    		// Only a Terminal1 property changes the label; any other property passed in is
	    		// ignored.
	    		if ((p ==Terminal1 ))
	            {
	            	BUtilityClass.customLease(this,2);
	           		 if(labelValue != null)
	           		 {
	           			 mySlot.set(BIOComponent.stringTable[1], BString.make(labelValue));
	           		 }
	           		 else
	           		 {           	
	           			 // A null label writes the default stringTable[0] in place of the label.
	           			 mySlot.set(BIOComponent.stringTable[1], BString.make(BIOComponent.stringTable[0]));
	           		 }
	            }
	    	}
	}

	public boolean isSylkIO()
	{
		boolean retObj = false;

		// Any value other than -1, including 0, counts as a Sylk point.
		if(-1 != this.getSylkAddress())
			retObj = true;

		return retObj;
	}


    // Loads the named class; unless asked for the class itself, returns its component type
    static Class loadClass(String s, boolean flag)
    {
        try
        {
            Class loaded = Class.forName(s);
            if(!flag)
                loaded = loaded.getComponentType();
            return loaded;
        }
        catch(ClassNotFoundException e)
        {
            // A missing class is rethrown as NoClassDefFoundError with the same message; because
            // the static block calls this method, that failure stops the class from initialising.
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }
    private final void clearFields()
    {
        // Both constructors call this first, so these cached values start out null.
        fbDetails = null;
        iconPath = null;
        icon = null;
    }

    public BIOComponent()
    {
        clearFields();
    }

    
    public BIOComponent(IControllerSpecificInfo controllerInfoObject)
    {
    	clearFields();

    	controllerInfo = controllerInfoObject;
        // controllerInfoObject must not be null. fbDetails is looked up by this component's type
        // name and then used as the last part of the icon path, after a prefix, the module name
        // and a separator.
        fbDetails = controllerInfo.getFBDetails(this.getType().getTypeName(), BIOComponent.stringTable[15]);
    	iconPath = new StringBuffer(BIOComponent.stringTable[14]).append(TYPE.getModule().getModuleName()).append(BIOComponent.stringTable[13]).append(fbDetails).toString();
        icon = BIcon.make(iconPath);        
    }
private static char[] toXoredChars(String s)
{
    char[] c = s.toCharArray();
    if(c.length >= 2)
        return c;
    // an empty array never leaves this loop
    while(c.length == 0)
        ;
        
    c[0] ^= '\032';
    return c;
}
    private static String decryptString(char[] encrypted)
    {
        // XOR is applied to each character with a value that repeats every five positions; for
        // example, position 7 gives 7 mod 5 = 2, so the character is XORed with 69.
        for(int i = 0; i < encrypted.length; i++)
        {
            int xor;
            switch(i % 5)
            {
            case 0:
                xor = 50;
                break;

            case 1:
                xor = 38;
                break;

            case 2:
                xor = 69;
                break;

            case 3:
                xor = 103;
                break;

            default:
                xor = 26;
                break;
            }
            // The array passed in is changed in place before the result is interned as a String.
            encrypted[i] = (char)(encrypted[i] ^ xor);
        }

        return (new String(encrypted)).intern();
    }
}
