/*
 * Holds a wall module configuration block as a single list: a CRC entry at index 0, a length entry
 * at index 1, then the WallModuleConfiguration entries. initialize creates the two u16 header
 * structs, addDetails builds the list, sizing it by the model's file-variable capacity, and every
 * accessor indexes into that list, shifting item positions by 2 past the header. addDetails must
 * run before any accessor is used, and clearData returns the list to null.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class WallModuleConfigurationStore implements ISpyderDatatype
{
	/**
	 * Key handed to getFileVariables to look up this block's capacity; computed once when the
	 * class loads.
	 */
	private static final String stringValue;
	static 
	{
		// XOR-decodes the file variables key with a five-value rotating key
		char[] arrayOfChar1 = "".toCharArray();
		for (int i = 0; i < arrayOfChar1.length; i++)
		{
			char c = arrayOfChar1[i];
			int j;
			switch (i % 5) { 
	        case 0:
	        	j = 55; break;
	        case 1:
	        	j = 50; break;
	        case 2:
	        	j = 46; break;
	        case 3:
	        	j = 121; break;
	        default: 
	        	j = 67; break;
	        }

	        // The key depends on the position modulo 5, so index 7, for example, is XORed with 46.
	        arrayOfChar1[i] = ((char)(c ^ j));
		}
		stringValue = new String(arrayOfChar1).intern();
	}
	private SpyderDataStruct lengthStruct;
	 private SpyderDataStruct crcStruct;
	 ArrayList dataList;
	 
	 
	 /**
	  * The two header structs start at 0.0 with u16 facets, and the same objects become list
	  * entries 0 and 1 each time addDetails rebuilds the list.
	  */
	 private final void initialize()
	 {
		    this.crcStruct = new SpyderDataStruct(0, BFloat.make(0.0F), 
		      CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		    this.lengthStruct = new SpyderDataStruct(0, BFloat.make(0.0F), 
		      CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		    this.dataList = null;
	}
	  
	  public WallModuleConfigurationStore(ISpyderDevice spyderDevice, ModelInfo modelInfo)
	  {
	    initialize();
	    addDetails(spyderDevice, modelInfo);
	  }

	  public WallModuleConfigurationStore()
	  {
	    initialize();
	  }

	  public void addDetails(ISpyderDevice spyderDevice, ModelInfo modelInfo)
	  {
		  int flowFlag = BCustomeElementType.flowFlag;
		  this.dataList = new ArrayList();
		    this.dataList.add(this.crcStruct);
		    this.dataList.add(this.lengthStruct);
		    // With capacity 3 and flow flag zero, the list ends with 2 header entries plus 3
		    // configurations, 5 entries in all.
		    short capacity = modelInfo.getFileVariables(stringValue).getCapacity();
		    
		    int i = 0;
		    // with the flow flag set, one entry is added before the capacity is checked
		    if (flowFlag != 0)
		    {
		      this.dataList.add(new WallModuleConfiguration(modelInfo));
		      i++;
		    }
		    while (i < capacity)
		    {
		      this.dataList.add(new WallModuleConfiguration(modelInfo));
		      i++;
		    }
	  }

	  public void setWallModuleConfiguration(int pos, WallModuleConfiguration wallModuleConf)
	  {
	    // pos counts from the first configuration, so pos 0 replaces list index 2; set keeps the
	    // list size unchanged.
	    this.dataList.set(pos + 2, wallModuleConf);
	  }

	  public void setCrc(float crc)
	  {
	    ((SpyderDataStruct)this.dataList.get(0)).setValue(BFloat.make(crc));
	  }

	  public void setLength(float length)
	  {
	    ((SpyderDataStruct)this.dataList.get(1)).setValue(BFloat.make(length));
	  }

	  public float getCrc()
	  {
	    // The cast expects the BFloat that initialize or setCrc stored at index 0.
	    return ((BFloat)((SpyderDataStruct)this.dataList.get(0)).getValue()).getFloat();
	  }

	  public float getLength()
	  {
	    return ((BFloat)((SpyderDataStruct)this.dataList.get(1)).getValue()).getFloat();
	  }

	  public Object getDataItem(int pos)
	  {
	    return this.dataList.get(pos + 2);
	  }

	  public ArrayList getData()
	  {
	    return this.dataList;
	  }

	  public void clearData()
	  {
	    // Drops the whole list, header entries included, so addDetails must run again before the
	    // accessors are used.
	    this.dataList = null;
	  }
}
