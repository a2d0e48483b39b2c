package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IValidator;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import java.util.Map;

import javax.baja.gx.BBrush;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.util.Array;

public class BNvLowerEditingPane extends BDialog 
{
	static final BBrush defaultBrush;
	Array nvList;
	boolean newNv;
	BLonSpyder spyder;
	boolean modifyMode;
	boolean initialized;
	boolean changed;
	boolean updating;
	String[] rowNames;
	// Per old NV field: -1 marks a field that is removed from the NV
	int[] fieldMapping;
	boolean calculateMemory;
	BIResourceManager resourceManager;
	String previousNvName;
	int selectedNvType;
	int rowCount;
	boolean expanded;
	int memoryError;
	boolean applyLogic;
	String originalNvName;
	String[] entryIds;
	Map m_modifiedNvTable;
	BTreeTable nvTreeTable;
	BComponent component;
	DefaultTableModel tableModel;
	BExistingNvSelectListPane existingNvPane;
	BRadioButton polledButton;
	BRadioButton localButton;
	BStringTextField nameField;
	BListDropDown serviceDropDown;
	static Class arrayElementClass;
    
    /**
     * Rebuilds the edited NV from the table and swaps it into the component's slot. Returns 0 on
     * success, 17 when no generated name could be reserved, or the code the manager left in
     * snvtIDs when it builds no object. Memory problems go to memoryError and do not change the
     * return value.
     */
    private final int applyNvChanges()
    {
    	int nvtUnvtType=0;
    	int errorCode=0;
    	Property slotValue1=component.getProperty(SlotPath.escape(originalNvName));
    	// The handle is captured before the slot is replaced. Output points still hold this old
    	// handle, and the loops below match and retarget it.
    	BOrd nvoHandleOrd=((BComponent)(component.get(SlotPath.escape(originalNvName)))).getHandleOrd();
    	BXL10NextGenNvo nvo = (BXL10NextGenNvo)slotValue1.getDefaultValue();
        String[] arr1 =new String[rowCount]  ;
        String[] arr2 =new String[rowCount]  ;
        String[] arr3 =new String[rowCount]  ;
        String[] arr4 =new String[rowCount]  ;
        String[] arr5 =new String[rowCount]  ;
        BOrd[] objBOrds=new BOrd[rowCount] ; 
        for(int row_ptr=0;row_ptr<rowCount;row_ptr++)
        {
	        arr1[row_ptr]=tableModel.getValueAt(row_ptr, 0).toString();
	        arr2[row_ptr]=tableModel.getValueAt(row_ptr, 1).toString();
	        arr4[row_ptr]=tableModel.getValueAt(row_ptr, 3).toString();
	        arr3[row_ptr]=tableModel.getValueAt(row_ptr, 2).toString();
	        arr5[row_ptr]=tableModel.getValueAt(row_ptr, 4).toString();
	        objBOrds[row_ptr]=null;
        }         
        boolean isLocal=false;
        boolean isPolled=false;    
        if(localButton.isSelected())
        {
        	isLocal=true;
        }
        if(polledButton.isSelected())
        {
        	isPolled=true;
        }    
        BLonEnum nvMessageService=null;
    	// If no service name matches, nvMessageService stays null.
    	if(serviceDropDown.getSelectedItem().toString().compareToIgnoreCase(encodedStrings[93])==0)
    	{
    		nvMessageService=BLonEnum.make(BLonServiceType.acked);
    	}        	
    	else if(serviceDropDown.getSelectedItem().toString().compareToIgnoreCase(encodedStrings[94])==0)
    	{
    		nvMessageService=BLonEnum.make(BLonServiceType.unacked);
    	}
    	else if(serviceDropDown.getSelectedItem().toString().compareToIgnoreCase(encodedStrings[48])==0)
    	{
    		nvMessageService=BLonEnum.make(BLonServiceType.unackedRpt);
    	}
    	String nvName=null;
    	if(existingNvPane.checkBox.isSelected())
        {
        	if(existingNvPane.onRadio.isSelected())
        	{
        		if(existingNvPane.firstDropDown.getSelectedIndex()>0)
        		{   
        			// The first entry in the drop-down has no entry in entryIds, hence the index
        			// minus one.
        			nvtUnvtType=Integer.parseInt(entryIds[existingNvPane.firstDropDown.getSelectedIndex()-1]);
        			nvName=existingNvPane.firstDropDown.getSelectedItem().toString();
        		}
        		else
        		{          			
        			nvtUnvtType=0;
        			String genNVName = this.reserveName(null);
        			if(genNVName==null)
        			{
        				errorCode=17;
        				return errorCode;
        			}
        			nvName=genNVName;        			
        		}
        	}
        	else if(existingNvPane.offRadio.isSelected())
        	{
        		if(existingNvPane.secondDropDown.getSelectedIndex()>0)
        		{
        			nvtUnvtType=0;
        			nvName=this.reserveName(existingNvPane.secondDropDown.getSelectedItem().toString());
        		}
        		else
        		{         			
        			nvtUnvtType=0;
        			String genNVName = this.reserveName(null);
        			if(genNVName==null)
        			{
        				errorCode=17;
        				return errorCode;
        			}
        			nvName=genNVName;        			
        		}
        	}
        }
        else        		
        {
        	nvtUnvtType=0;
        	String genNVName = this.reserveName(null);
			if(genNVName==null)
			{
				errorCode=17;
				return errorCode;
			}
			nvName=genNVName;        			       		
        }    	    
    	selectedNvType=nvtUnvtType;
    	Class cl;
    	// The element class is looked up once and cached for all panes.
    	if(BNvLowerEditingPane.arrayElementClass == null){
    		cl =classForName(encodedStrings[4], false);
    		BNvLowerEditingPane.arrayElementClass = cl;
    	}
    	else{
    		cl = BNvLowerEditingPane.arrayElementClass;
    	}    	
    	Array snvtIDs = new Array(cl);    	   	
       	// Argument order follows table columns 0, 1, 3, 2, then column 4. On failure the manager
       	// is expected to leave an error code as the first element of snvtIDs.
       	BXL10NextGenNvo nvObj=BNVManager.createNvoObject(arr1,arr2,arr4,arr3,objBOrds,arr5,isLocal,isPolled,nvMessageService,nvtUnvtType,nvName,snvtIDs);	
       	if(nvObj!=null)
        {
       		// When the name changes, one use is released from the previous name's count. For
       		// example, a count of 3 becomes 2, and a count of 1 drops the entry.
       		if(previousNvName.compareToIgnoreCase(nvName)!= 0)
       		{
       			if(!m_modifiedNvTable.isEmpty())
       			{
       				if(m_modifiedNvTable.containsKey(previousNvName))
       				{
       					int val= ((Integer)m_modifiedNvTable.get(previousNvName)).intValue();
       					if(1==val)
       					{
       						m_modifiedNvTable.remove(previousNvName);
       					}
       					else
       					{
       						Integer valNew=new Integer(val-1);
       						m_modifiedNvTable.put(previousNvName, valNew);
       					}
       				}
       			}
       		}

       		if(calculateMemory)
       		{       		
	       		int[] oldMemory=resourceManager.calculateMemoryForTheObject(nvo);
       			int[] newMemory=resourceManager.calculateMemoryForTheObject(nvObj);
       			int numOfpoints=0;
	        	Property[] oldPropeties=nvo.getFields();    	
	        	for(int index=0;index<oldPropeties.length;index++)
	        	{
	        		if(fieldMapping!=null)
	        		{
	        			// This test must stay identical to the one in the filling loop below. The
	        			// arrays are sized from this count, so any difference overflows them or
	        			// leaves trailing nulls.
	        			if(fieldMapping[index]>-1 && oldPropeties[index] != null && oldPropeties[index].getType().getTypeName().equalsIgnoreCase(encodedStrings[101]))
		            		numOfpoints++;
	        		}
	        	}
	        	BIOPointInterface[] oldPoints=new BIOPointInterface[numOfpoints];
	        	BIOPointInterface[] newPoints=new BIOPointInterface[numOfpoints];
	        	int counter=0;
	        	for(int index=0;index<oldPropeties.length;index++)
	        	{
	        		if(fieldMapping!=null)
	        		{
	        			if(fieldMapping[index]>-1 && oldPropeties[index] != null && oldPropeties[index].getType().getTypeName().equalsIgnoreCase(encodedStrings[101]))
	            		{
	            			BOrd assignedTo = (BOrd)nvo.get(oldPropeties[index]);
	            			try
	            			{
	            				// If resolving fails, the slot stays null and the point
	            				// calculation receives a null old point.
	            				oldPoints[counter]=(BIOPointInterface)assignedTo.resolve(component.getComponentSpace()).get();
	            			}
	            			catch(Exception ex)
	            			{

	            			}
	            			// The new point is looked up by the name in table row "counter", not
	            			// row "index". This relies on the kept point fields filling the first
	            			// table rows in the same order as the old fields.
	            			newPoints[counter]=(BIOPointInterface)nvObj.get(SlotPath.escape(tableModel.getValueAt(counter, 0).toString()));
	            			counter++;
	            		}
	        		}
	        	}
	        	int[][] memoryPoints=null;
	        	if(!newNv)
	        	{	        			        	
	        		memoryPoints=resourceManager.calculateMemoryForThePoints(oldPoints, newPoints);
        			// Five memory categories. Column 0 of memoryPoints adds to the old totals and
        			// column 1 to the new, so with old 10, new 12 and point deltas {2,3} the
        			// totals become 12 and 15.
        			for(int index=0;index<5;index++)
	        		{
	        			oldMemory[index]=oldMemory[index]+memoryPoints[index][0];
	        			newMemory[index]=newMemory[index]+memoryPoints[index][1];
	        		}
	        	}
	        	else
	        	{
	        		// A new NV has no old points to release, so only the new points are charged.
	        		memoryPoints=resourceManager.calculateMemoryForThePoints(null, newPoints);
	        		for(int index=0;index<5;index++)
	        		{
	        			oldMemory[index]=oldMemory[index]+memoryPoints[index][0];
	        			newMemory[index]=newMemory[index]+memoryPoints[index][1];
	        		}
	        	}
	        	
        		IValidator validator = resourceManager.getValidator();
        		boolean unitsUpdated;
        		
        		BComponent[] oldSystemUnits={nvo};
        		BComponent[] newSysyemUnits={nvObj};
        		
        		if(!newNv)
        		{
        			unitsUpdated=validator.updateUnitsStore(oldSystemUnits,newSysyemUnits);
        		}
        		else
        		{
        			unitsUpdated=validator.updateUnitsStore(null,newSysyemUnits);
        		}
        		if(!unitsUpdated)
        		{
        			// 32 marks a failed units-store update. A nonzero response from the memory
        			// update below replaces it.
        			memoryError = 32;
        		}
        		int response = resourceManager.updateMemoryForTheObject(oldMemory, newMemory);
        		if(response != 0)
        		{
        			memoryError = response;	
        		}
       		}
        	// The old slot is removed before the add, so the new NV can reuse the same name when
        	// the name is unchanged.
        	component.remove(slotValue1);
        	component.add(nameField.getText(), nvObj, 4, null);
        	BComponent compVal = (BComponent)component.get(nameField.getText());
        	BOrd nvoHandleOrdNew=compVal.getHandleOrd();
	        Property[] oldPropeties = nvo.getFields();
	        for(int i=0;i<oldPropeties.length;i++)
	    	{
	        	if(fieldMapping!=null)
	    		{   	
	        		if(fieldMapping[i]==-1)
	    			{   				
	    				if(oldPropeties[i]!=null)
	    				{
		    				if(oldPropeties[i].getType().getTypeName().equalsIgnoreCase(encodedStrings[101]))
			    			{
			    				BOrd assignedTo = (BOrd)nvo.get(oldPropeties[i]);
			    				BOutputPoint output = null;
			    				try
		    					{
		    						output=(BOutputPoint)assignedTo.resolve(component.getComponentSpace()).get();
		    					}
		    					catch(Exception e)
		    					{
		    						
		    					}
		    					if(output!=null)
		    					{
		    						Property[] dynamicPropertiesArray = ((BComponent)output).getDynamicPropertiesArray();
		    	            		int numOfNVReferences=0;
		    	            		for(int j=0;j<dynamicPropertiesArray.length;j++)
		    	            		{
		    	            			if(dynamicPropertiesArray[j].getType().getTypeName().equalsIgnoreCase(encodedStrings[101]))
		    	            			{
		    	            				++numOfNVReferences;	
		    	            				BOrd nvRef = (BOrd)output.get(dynamicPropertiesArray[j]);
		    	            				if(nvoHandleOrd.equals(nvRef))
		    	            				{
		    	            					((BComponent)output).remove(dynamicPropertiesArray[j]);		    	            					
		    	            				}
		    	            			}
		    	            		}
		    	            		// The point was referenced by this NV only
		    	            		if(numOfNVReferences==1)
		    	            		{
		    	            			BComponent target = (BComponent)output.getParent();
		    	            			target.remove(SlotPath.escape(((BComponent)output).getDisplayName(null)));
		    	            		}
		    	            	
		    					}
			    			}
	    				}
	    				nvo.remove(oldPropeties[i]);	    				
	    			}
	    		}
	    	}
        	// Field i is paired with table row i. Fields marked -1 were removed above, so the
        	// remaining fields must line up with the table rows.
        	Property[] properties=nvo.getFields();
        	for(int i=0;i<properties.length;i++)
        	{
        		if(properties[i]!=null)
        		{
	        		String value = tableModel.getValueAt(i, 0).toString();
	        		String nvName1=properties[i].getName();
	        		if(nvName1.compareTo(value)!=0)
	        		{
	        			nvo.rename(properties[i], value);
	        		}
	        		if(properties[i].getType().getTypeName().equalsIgnoreCase(encodedStrings[101]))
	    			{
	    				BOrd assignedTo = (BOrd)nvo.get(properties[i]);
	    				BOutputPoint output = null;
	        			try
	        			{
	        				output=(BOutputPoint)assignedTo.resolve(component.getComponentSpace()).get();
	        			}
	        			catch(Exception e)
	        			{
	        				
	        			}
	        			if(output!=null)
	        			{
		        			Property nvPropertyNew = nvObj.getProperty(SlotPath.escape(value));
		        			BOutputPoint source = (BOutputPoint)nvPropertyNew.getDefaultValue();
		        			// The point takes its facets from the new NV's default point. Its
		        			// hidden handle moves from the old NV to the new one, and the new NV
		        			// keeps the same assignment ord.
		        			output.setFacets(true,source.getFacets(true));
		        			output.setFacets(false,source.getFacets(false));
		        			BOrd[] source1 = new BOrd[1];
		        			BOrd[] dest = new BOrd[1];
		        			source1[0] = nvoHandleOrd;
		        			dest[0] = nvoHandleOrdNew;
		        			output.updateHiddenObjectHandle(source1,dest);
		        			compVal.set(nvPropertyNew, assignedTo);
	        			}
					}
	        			
        		}
        	}
	    	
	    	try
        	{
	    		updateModifiedState();
	    		// A rename and modify mode both mark the NV modified, drop its slot links when
	    		// expanded, and flag the library item. Only modify mode also reports
	    		// logicModified.
	    		if(originalNvName.compareTo(nameField.getText())!=0)
	    		{
		    		((BXL10NextGenNvo)compVal).setBNvoModified(BLonBoolean.make(true));
		    		if(expanded)
		    		{
		    			removeSlotLinks(originalNvName,encodedStrings[121]);
		    		}
		    		BUtilityClass.setLibItemModifiedFlag((BILibItem)component);
					if(applyLogic)
					{
						BUtilityClass.setApplicationLogicCompileStatus(component,null,2);
						BUtilityClass.setApplicationLogicShortStackImage(component,null,2);
					}
	    		}
	    		else if(modifyMode)
	    		{
		    		((BXL10NextGenNvo)compVal).setBNvoModified(BLonBoolean.make(true));
		    		if(expanded)
		    		{
		    			removeSlotLinks(originalNvName,encodedStrings[121]);
		    		}
		    		BUtilityClass.setLibItemModifiedFlag((BILibItem)component);
					if(applyLogic)
					{
						BUtilityClass.setApplicationLogicCompileStatus(component,null,2);
						BUtilityClass.setApplicationLogicShortStackImage(component,null,2);
						((BIMacro)component).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock,spyder);	
						
					}
	    		}
	    		
        	}
        	catch(Exception ex)
        	{
        		// Failures here are only printed. The slot swap has already happened and the
        		// method still returns success.
        		ex.printStackTrace();
        	}	    	
	    	ApplicationNvModel tempTableModel = (ApplicationNvModel)nvTreeTable.getTreeTableModel();
	    	tempTableModel.applicationModified();
	    	return errorCode;
        }
        else
        {
        	// The name reserved above is given back because no NV was created under it.
        	releaseName(nvName);
        	Object obj = snvtIDs.get(0);
        	if(obj != null)
        		errorCode = ((BInteger)obj).getInt();
        }
        return errorCode;
    }
}
